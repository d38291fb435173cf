/*
 * Serializes JSON response bodies with Jackson. The JAX-RS runtime finds this provider, and
 * isWriteable accepts any type. getSize returns -1, which leaves the length unknown, and writeTo
 * streams the object straight to the output.
 */
package com.callavo.rpmini.server.controller.rest.framework;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.map.ObjectMapper;

@Provider
@Produces(MediaType.APPLICATION_JSON)
public class JsonMessageBodyWriter implements MessageBodyWriter {

	public long getSize(Object arg0, Class arg1, Type arg2, Annotation[] arg3, MediaType arg4) {
		return -1;
	}

	public boolean isWriteable(Class arg0, Type arg1, Annotation[] arg2, MediaType arg3) {
		return true;
	}

	public void writeTo(Object object, Class clazz, Type type, Annotation[] annotations, MediaType mediaType,
			MultivaluedMap headers, OutputStream stream) throws IOException, WebApplicationException {
		// A new ObjectMapper is built for each response body.
		new ObjectMapper().writeValue(stream, object);
	}

}
