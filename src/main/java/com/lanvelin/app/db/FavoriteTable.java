/*
 * Builds the SQL that creates and drops the inforfav table, which has three untyped-length varchar
 * columns: id, uid and content.
 */
package com.lanvelin.app.db;

public class FavoriteTable {

	public static String createTableSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists ");
		sb.append("inforfav");
		sb.append(" (");
		sb.append("id").append(" varchar, ");
		sb.append("uid").append(" varchar, ");
		sb.append("content").append(" varchar");
		sb.append(")");
		return sb.toString();
	}

	public static String dropTableSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("drop table if exists ");
		sb.append("inforfav");
		return sb.toString();
	}
}
