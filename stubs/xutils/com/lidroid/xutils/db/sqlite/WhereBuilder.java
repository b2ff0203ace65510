// Stand-in for the database library's where-clause builder: one "column op ?" condition with its bound value.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    private final String clause;
    private final String[] args;

    private WhereBuilder(String clause, String[] args) {
        this.clause = clause;
        this.args = args;
    }

    /** column and op are SQL written by the caller; value is bound as a parameter. */
    public static WhereBuilder b(String column, String op, Object value) {
        if (value == null) {
            return new WhereBuilder(column + ("=".equals(op) ? " IS NULL" : " " + op + " NULL"), null);
        }
        return new WhereBuilder(column + " " + op + " ?", new String[]{String.valueOf(value)});
    }

    public String getClause() {
        return clause;
    }

    public String[] getArgs() {
        return args;
    }
}
