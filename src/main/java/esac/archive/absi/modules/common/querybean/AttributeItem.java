package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;

/**
 * An attribute (column) used as a value: selected, compared or ordered by.
 */
public class AttributeItem extends ScalarItem {

	private static final long serialVersionUID = 1L;

	private final Attribute attribute;

	public AttributeItem(Attribute attribute) {
		this.attribute = attribute;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	@Override
	public String toString() {
		return attribute == null ? null : attribute.getCompleteName();
	}
}
