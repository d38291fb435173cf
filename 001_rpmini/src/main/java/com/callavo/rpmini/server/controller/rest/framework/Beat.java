/*
 * Reports the server time to the caller in a JSON heartbeat and flags an expired session when no
 * signed-in user is found. The handler fills a BeatDto with the epoch milliseconds, a
 * day/month/year date and a 12-hour clock time, then asks getUser for the session's MRBEAN
 * attribute.
 */
package com.callavo.rpmini.server.controller.rest.framework;

import com.callavo.rpmini.server.framework.dto.BeatDto;
import com.callavo.rpmini.shared.framework.MrBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("Beat")
public class Beat {
	@Context
	HttpServletRequest request;

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public BeatDto getBeat(@Context HttpServletRequest request) {
		BeatDto beat = new BeatDto();
		Long datetime = System.currentTimeMillis();
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// "hh" is the 12-hour hour, so 14:05 is formatted as 02:05 PM.
		DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		beat.setDtime(datetime + "");
		beat.setDate(dateFormat.format(datetime));
		beat.setTime(timeFormat.format(datetime));
		beat.setRpc("");
		beat.setNotify(0);
		

		MrBean mrbean = getUser();
		if(mrbean == null)
			beat.setSessionExpire(1);

		return beat;
	}

	public MrBean getUser() throws IllegalArgumentException {
		MrBean mrbean = (MrBean) request.getSession().getAttribute("MRBEAN");
		return mrbean;
	}

}
