package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.LogicalCondition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;

/**
 * Base of the application's query bean factory: combines conditions and builds the generic beans.
 */
public abstract class AbstractQueryBeanFactory {

	public AbstractQueryBeanFactory() {
	}

	/**
	 * Combines two conditions with AND (and = true) or OR; a null part is dropped.
	 *
	 * @return the combination, the only non-null part, or null when both are null
	 */
	public static Condition convertConditionListToCondition(Condition first, Condition second, boolean and) {
		return convertConditionListToCondition(Arrays.asList(first, second), and);
	}

	/**
	 * Combines conditions with AND (and = true) or OR; null entries are dropped.
	 *
	 * @return the combination, the only non-null condition, or null when there is none
	 */
	public static Condition convertConditionListToCondition(List<Condition> conditions, boolean and) {
		List<Condition> parts = new ArrayList<Condition>();
		if (conditions != null) {
			for (Condition condition : conditions) {
				if (condition != null) {
					parts.add(condition);
				}
			}
		}
		if (parts.isEmpty()) {
			return null;
		}
		return parts.size() == 1 ? parts.get(0) : new LogicalCondition(and, parts);
	}

	/**
	 * Builds a bean that selects the attribute alone: the server answers with its distinct values
	 * among the rows that pass the filter (null = no filter), e.g. to fill a combo box.
	 */
	public static QueryBean createQueryBeanToGetDataCombo(AttributeItem attribute, Condition filter) {
		QueryBean query = new QueryBean();
		List<SelectionItem> selection = new ArrayList<SelectionItem>();
		selection.add(attribute);
		query.setSelectionItems(selection);
		query.setSearchFilter(filter);
		return query;
	}
}
