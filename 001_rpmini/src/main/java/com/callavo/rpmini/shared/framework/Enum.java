/*
 * Groups nested enum types; SearchOptionData holds one value each of DataTypeCri, SuggestType,
 * SearchControlType and SearchOptionDataType. Inside this package the simple name Enum resolves to
 * this class, not java.lang.Enum.
 */
package com.callavo.rpmini.shared.framework;

public class Enum {
	/**
	 * Mixes comparison operators such as Equal and Between with lookup categories such as Branch
	 * and LeaveType. Names shared with SuggestType are still distinct constants of separate types.
	 */
	public enum DataTypeCri {
		Equal, NotEqual, GreaterThan, GreaterThanEqual, LessThan,
				LessThanEqual, Contain, BeginWith, EndWith, Between,
				Branch, CustomerType, AccountStatus, MouleType,
				Gender, Degree, Diploma, Certificate, Training,
				WorkingExp, ServiceYearIn, Position, Department,
				Division, None, ContractType, ContractDetailsType,
				Status, Rank, CStatus, LeaveType, ClaimType
	};

	public enum SearchControlType {
		Auto, SuggestBox, ListBox, MultiCombo, DateBox, None
	};

	public enum SearchOptionDataType {
		String, Number, DateTime, None, Time
	}

	/**
	 * Java serialization writes enum constants by name, so renaming a constant breaks reading back
	 * a serialized SearchOptionData that holds it, while adding constants does not.
	 */
	public enum SuggestType {
		Branch, CustomerType, AccountStatus, MouleType, Gender, Degree, Diploma, Certificate, Organization, LeaveType, Training, WorkingExp, ServiceYearIn, Position, Department, Division, OrderNo, Title, None, Status,

		Rank, ContractType,

		Brand, Currency, Status2,

		AssetType, Section, InvorOrg, OtherDetails,
		
		ContractDetailsType, CStatus, AssignStatus,

		PromotionType, OrderType, OrderFrom,
		//Internal Record
		InternalRecord,InternalRecordType,
		ModuleType,Description,TransferStatus,CType,
		//Appraisal
		AppDegree,AppDiploma,AppCertificate,AppTraining,
		Type,SubType,
		
		//Daily Log
		DailyLogType,DailyLogStatus,
		//project
		ProjectStatus,ProjectType,
		CostCenter,
		//relation
		RelativeType,
		//appraisal qualification and appraisal year
		University,Country,AStatus,grade,qualification,
		//appraisal
		AppRank,
		//timein out
		TimeIn,TimeOut,
		//claim type
		ClaimType,
		//employee status
		EmpStatus,
		//company
		Company
		};

	public enum AppServerType {
		TestMgr, OracleDB, MSSQLDB, MySQLDB, Jboss, GlassFish, WSAPI
	}

}
