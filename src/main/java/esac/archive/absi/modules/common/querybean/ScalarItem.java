package esac.archive.absi.modules.common.querybean;

/**
 * A selection item with a single value: operand of comparisons and function arguments.
 */
public abstract class ScalarItem extends SelectionItem {

	private static final long serialVersionUID = 1L;
}
