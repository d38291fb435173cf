-- One organization (oid 1, domain rpmini): the administrator admin / admin123, two users, roles,
-- menu items and setup codes. Passwords are stored as ServerUtil.encryptPIN gives them.
INSERT INTO SysKey (t1, n1) VALUES ('seed', 1000);
-- the folder of setting/validdater.txt and setting/maximumuser.txt (not shipped: licence files)
INSERT INTO tblPath (T1) VALUES ('001_rpmini/src/main/webapp');

INSERT INTO UVM012 (syskey, createddate, modifieddate, userid, username, RecordStatus, t1, t2, t3, t4, n1, n2, n3)
VALUES (2, '20261217', '20261217', 'admin', 'System Administrator', 1, '1', 'System Administrator', '', '', 3, 0, 0),
	(4, '20261217', '20261217', 'admin', 'System Administrator', 1, '2', 'Mary Smith', '', '', 3, 0, 0),
	(6, '20261217', '20261217', 'admin', 'System Administrator', 1, '3', 'John Brown', '', '', 3, 0, 0);
INSERT INTO UVM004 (syskey, t12) VALUES (10, 'admin@rpmini.local'), (11, 'mary@rpmini.local');
INSERT INTO JUN001 (parentid, childid) VALUES (2, 10), (4, 11);
INSERT INTO UVM005 (syskey, createddate, modifieddate, userid, username, RecordStatus, SyncStatus, SyncBatch,
	t1, t2, t3, t4, t5, t6, t7, n1, n2, n3, n4, n5, n6, n7, n8, UserSysKey)
VALUES (1, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'admin', 'Y3yS+NXd/qFroX10KU833A==',
	'admin@rpmini.local', 'rpmini', '', '', '', 1, 0, 0, 2, 1, 0, 0, 0, 1),
	(3, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'mary', 'HOv/lrWalDpAIA7FT2EBsg==',
	'mary@rpmini.local', 'rpmini', '', '', '', 3, 1, 0, 4, 1, 0, 0, 0, 1),
	(5, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'john', '0AAeeaCRMT2dX0slYtTI0g==',
	'', 'rpmini', '', '', '', 3, 1, 0, 6, 1, 0, 0, 0, 1);

INSERT INTO UVM009 (syskey, createddate, modifieddate, userid, username, RecordStatus, SyncStatus, SyncBatch,
	t1, t2, t3, n1, n2, n3, UserSysKey)
VALUES (1, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'ADMIN', 'Administrator', '1,', 1, 1, 0, 1),
	(7, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'USER', 'User', '1,', 3, 0, 0, 1);
INSERT INTO JUN022 (syskey, createddate, modifieddate, userid, username, RecordStatus, SyncStatus, SyncBatch, t1, t2, n1, n2)
VALUES (8, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, '', '', 1, 1),
	(9, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, '', '', 7, 1);
INSERT INTO JUN002 (n1, n2, RecordStatus, SyncStatus, SyncBatch, n3, n4, n5, UserSysKey)
VALUES (1, 1, 1, 0, 0, 0, 0, 0, 1), (3, 7, 1, 0, 0, 0, 0, 0, 1), (5, 7, 1, 0, 0, 0, 0, 0, 1);

INSERT INTO buttonName (syskey, createddate, modifieddate, userid, username, RecordStatus, SyncStatus, SyncBatch, t1, t2, n1, n2)
VALUES (12, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'B01', 'New', 0, 0),
	(13, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'B02', 'Save', 0, 0),
	(14, '20261217', '20261217', 'admin', 'System Administrator', 1, 0, 0, 'B03', 'Delete', 0, 0);

-- menu items link to the form page; yyy becomes Frm in InnerForm
INSERT INTO UVM022 (syskey, createddate, modifieddate, userid, username, RecordStatus, t1, t2, t3, t4, t5, t6, n1, n2, n3, n4, n5)
VALUES (100, '20261217', '20261217', 'admin', 'System Administrator', 1, '', 'Administration', '', '1', '', '', 0, 0, 0, 1, 0),
	(101, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyV5Users', 'Users', '12,13,14,', '1', '1000', '600', 0, 100, 0, 1, 0),
	(102, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyV5Role', 'Roles', '12,13,14,', '1', '1000', '600', 0, 100, 0, 2, 0),
	(103, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyMenuSetup', 'Menu Setup', '12,13,14,', '1', '1000', '600', 0, 100, 0, 3, 0),
	(104, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyySetupMenu', 'Setup Menu', '', '1', '1000', '600', 0, 100, 0, 4, 0),
	(105, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyChangePassword', 'Change Password', '13,', '1', '600', '400', 0, 100, 0, 5, 0),
	(106, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyLog', 'Log', '', '1', '1000', '600', 0, 100, 0, 6, 0),
	(107, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyLoginUsers', 'Signed-in Users', '', '1', '800', '600', 0, 100, 0, 7, 0),
	(108, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyPassword', 'Passwords', '', '1', '800', '600', 0, 100, 0, 8, 0),
	(109, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyyMessage', 'Messages', '12,13,14,', '1', '800', '600', 1, 100, 0, 9, 0),
	(110, '20261217', '20261217', 'admin', 'System Administrator', 1, 'form.html?rp_innerform=yyySetup', 'Setup Codes', '12,13,14,', '1', '800', '600', 1, 100, 0, 10, 0);
INSERT INTO LevelApplicationItems (syskey, createddate, modifieddate, userid, username, RecordStatus, t1, n1, n2)
SELECT 200 + syskey, '20261217', '20261217', 'admin', 'System Administrator', 1, t3, 1, syskey FROM UVM022;
INSERT INTO LevelApplicationItems (syskey, createddate, modifieddate, userid, username, RecordStatus, t1, n1, n2)
VALUES (400, '20261217', '20261217', 'admin', 'System Administrator', 1, '', 7, 100),
	(405, '20261217', '20261217', 'admin', 'System Administrator', 1, '13,', 7, 105);

INSERT INTO tblMessage (syskey, createddate, modifieddate, t1, t2)
VALUES (15, '20261217', '20261217', 'M001', 'Saved successfully.'),
	(16, '20261217', '20261217', 'M002', 'Deleted successfully.'),
	(17, '20261217', '20261217', 'M003', 'Invalid Code.');
INSERT INTO tblSystemConfig (syskey, t1, t2, t3, t4, t5, n1, n2, n3, n4, n5)
VALUES (18, 'PageSize', '10', '', '', '', 10, 0, 0, 0, 0);
