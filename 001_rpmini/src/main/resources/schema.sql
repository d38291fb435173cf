-- Tables of one organization's database (Microsoft SQL Server; H2 in MODE=MSSQLServer stands in).
CREATE TABLE SysKey (t1 VARCHAR(100) PRIMARY KEY, n1 BIGINT);
CREATE TABLE tblPath (T1 VARCHAR(500));

-- users: t1 login ID, t2 encrypted password, n2 signed in, n4 person, n5 password changed
CREATE TABLE UVM005 (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, SyncStatus INT, SyncBatch BIGINT,
	t1 VARCHAR(100), t2 VARCHAR(200), t3 VARCHAR(200), t4 VARCHAR(200), t5 VARCHAR(20), t6 VARCHAR(200),
	t7 VARCHAR(200), n1 BIGINT, n2 INT, n3 BIGINT, n4 BIGINT, n5 INT, n6 INT, n7 INT, n8 BIGINT, UserSysKey BIGINT);
-- persons: t1 person ID, t2 first name, t3 last name, t4 title; n1 kind, n2 on leave, n3 under KPI
CREATE TABLE UVM012 (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, t1 VARCHAR(100), t2 VARCHAR(200),
	t3 VARCHAR(200), t4 VARCHAR(200), n1 INT, n2 INT, n3 INT);
-- contacts (t12 e-mail) of a person: JUN001 parentid person, childid contact
CREATE TABLE UVM004 (syskey BIGINT PRIMARY KEY, t12 VARCHAR(200));
CREATE TABLE JUN001 (parentid BIGINT, childid BIGINT);
-- roles: t1 code, t2 description, t3 module IDs, n1 define role (roleData.txt)
CREATE TABLE UVM009 (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, SyncStatus INT, SyncBatch BIGINT,
	t1 VARCHAR(100), t2 VARCHAR(200), t3 VARCHAR(200), n1 INT, n2 INT, n3 BIGINT, UserSysKey BIGINT);
-- user (n1) to role (n2)
CREATE TABLE JUN002 (n1 BIGINT, n2 BIGINT, RecordStatus INT, SyncStatus INT, SyncBatch BIGINT, n3 INT, n4 INT,
	n5 BIGINT, UserSysKey BIGINT, code VARCHAR(50), t1 VARCHAR(200));
-- setup tables: code (t1) and description (t2); JUN022 links a role (n1) to a module (n2)
CREATE TABLE buttonName (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, SyncStatus INT, SyncBatch BIGINT,
	t1 VARCHAR(100) UNIQUE, t2 VARCHAR(200), n1 BIGINT, n2 BIGINT);
CREATE TABLE JUN022 (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, SyncStatus INT, SyncBatch BIGINT,
	t1 VARCHAR(100), t2 VARCHAR(200), n1 BIGINT, n2 BIGINT);
-- menu items: t1 link, t2 description, t3 button keys, t4 module ID, t5 width, t6 height;
-- n1 setup item, n2 parent, n4 order, n5 type
CREATE TABLE UVM022 (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, t1 VARCHAR(500), t2 VARCHAR(200),
	t3 VARCHAR(200), t4 VARCHAR(50), t5 VARCHAR(20), t6 VARCHAR(20), n1 INT, n2 BIGINT, n3 BIGINT, n4 INT, n5 INT);
-- rights of a role (n1) on a menu item (n2); t1 button keys
CREATE TABLE LevelApplicationItems (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, t1 VARCHAR(200), n1 BIGINT, n2 BIGINT);
CREATE TABLE tblLog (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	userid VARCHAR(100), username VARCHAR(200), RecordStatus INT, SyncStatus INT, SyncBatch BIGINT,
	UserSysKey BIGINT, t1 VARCHAR(200), t2 VARCHAR(200), t3 VARCHAR(200), t4 VARCHAR(200), t5 VARCHAR(200),
	t6 VARCHAR(200), t7 VARCHAR(200), n1 INT, n2 INT, n3 BIGINT, n4 BIGINT, n5 BIGINT);
CREATE TABLE tblMessage (syskey BIGINT PRIMARY KEY, createddate VARCHAR(20), modifieddate VARCHAR(20),
	t1 VARCHAR(100) UNIQUE, t2 VARCHAR(500));
CREATE TABLE tblSystemConfig (syskey BIGINT PRIMARY KEY, t1 VARCHAR(200), t2 VARCHAR(200), t3 VARCHAR(200),
	t4 VARCHAR(200), t5 VARCHAR(200), n1 INT, n2 INT, n3 INT, n4 INT, n5 INT);
