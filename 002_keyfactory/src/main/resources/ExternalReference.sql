-- Table of KeyFactory (Microsoft SQL Server; H2 in MODE=MSSQLServer stands in): xref is the key
-- generated for the reference t1.
CREATE TABLE IF NOT EXISTS ExternalReference (xref BIGINT IDENTITY PRIMARY KEY, t1 VARCHAR(255), n1 BIGINT);
