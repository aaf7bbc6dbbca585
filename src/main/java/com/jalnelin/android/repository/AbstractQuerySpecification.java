/*
 * Base for query descriptions that DBHelper turns into SQLite query and delete calls. Subclasses
 * name the table, columns, selection and the FROM text, fill args in placeholder order, and may
 * set a limit or override sort; empty args are passed as null.
 */
package com.jalnelin.android.repository;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractQuerySpecification {

	private String limit;

	protected List<String> args = new ArrayList<>();

	String addAndIfNullElseEmptyString(String selection) {
		return selection != null ? selection + " AND " : "";
	}

	public abstract String[] columns();

	public String[] args() {
		return args.isEmpty() ? null : args.toArray(new String[0]);
	}

	public String sort() {
		return null;
	}

	abstract public String getSelection();

	abstract public String getTableName();

	public abstract String selectQuery();

	String limit() {
		return limit;
	}

	protected void setLimit(Integer limit) {
		this.limit = limit.toString();
	}

}
