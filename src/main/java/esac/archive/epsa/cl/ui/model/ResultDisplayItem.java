/*
 * Holds an entity with the sort options and hidden filter conditions of its result display, and
 * turns them into query bean parts on demand. Sort attributes sit under labels, and a label with a
 * direction string becomes an OrderBy; hidden conditions are gathered one at a time and merged
 * into one Condition through QueryBeanFactory. The map and list are created on first add, so their
 * getters return null until then.
 */
package esac.archive.epsa.cl.ui.model;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultDisplayItem {

	private Map<String, Attribute> orderBy;
	private AbstractEntity entity;
	private List<Condition> hiddenConditions;
	
	public ResultDisplayItem(AbstractEntity entity){
		setEntity(entity);
	}
	
	/**
	 * A new EntityItem is built on every call; null when no entity is set.
	 */
	public EntityItem getItem() {
		return (getEntity() == null ? null : new EntityItem(getEntity()));
	}

	public Map<String, Attribute> getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(Map<String, Attribute> orderBy) {
		this.orderBy = orderBy;
	}

	public void addOrderBy(String label, Attribute attribute) {
		if (orderBy == null) {
			orderBy = new HashMap<String, Attribute>();
		}
		orderBy.put(label, attribute);
	}
	
	public List<String> getOrderByLabels(){
		if (orderBy == null){
			return null;
		}
		List<String> labels = new ArrayList<String>(orderBy.keySet());
		// Labels are returned alphabetically, not in the order they were added.
		Collections.sort(labels);
		return labels;
	} 

	public OrderBy getOrderByItem(String label, String direction) {
		if (getOrderBy() == null) {
			return null;
		}
		Attribute sortAttribute = getOrderBy().get(label);
		// Only the exact string "Ascending" gives ascending order; any other value, null included,
		// gives descending.
		Boolean ascending = new Boolean("Ascending".equals(direction));
		return new OrderBy(new AttributeItem(sortAttribute), ascending);
	}
	
	public void addCondition(Condition condition) {
		if (hiddenConditions == null){
			hiddenConditions = new ArrayList<Condition>();
		}
		hiddenConditions.add(condition);
	}
	
	public Condition getCondition() {
		if (hiddenConditions == null || hiddenConditions.isEmpty()) {
			return null;
		}
		// The final argument true is passed to the merge of all collected conditions into one.
		return QueryBeanFactory.convertConditionListToCondition(hiddenConditions, true);
	}

	public AbstractEntity getEntity() {
		return entity;
	}

	public void setEntity(AbstractEntity entity) {
		this.entity = entity;
	}
}
