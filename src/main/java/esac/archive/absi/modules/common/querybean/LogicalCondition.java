package esac.archive.absi.modules.common.querybean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The AND (or OR) of several conditions.
 */
public class LogicalCondition extends Condition {

	private static final long serialVersionUID = 1L;

	private final boolean and;
	private final List<Condition> conditions;

	/** The conditions are copied, so the caller's list is not kept. */
	public LogicalCondition(boolean and, List<Condition> conditions) {
		this.and = and;
		this.conditions = new ArrayList<Condition>(conditions);
	}

	/** @return true for AND, false for OR. */
	public boolean isAnd() {
		return and;
	}

	public List<Condition> getConditions() {
		return Collections.unmodifiableList(conditions);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("(");
		for (int i = 0; i < conditions.size(); i++) {
			text.append(i > 0 ? (and ? " AND " : " OR ") : "").append(conditions.get(i));
		}
		return text.append(')').toString();
	}
}
