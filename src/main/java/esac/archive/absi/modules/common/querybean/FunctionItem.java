package esac.archive.absi.modules.common.querybean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import esac.archive.absi.interfaces.common.entitymodel.IFunction;

/**
 * A call of an entity function (e.g. HAS_ACCESS) with its arguments, optionally aliased.
 */
public class FunctionItem extends ScalarItem {

	private static final long serialVersionUID = 1L;

	private final IFunction function;
	private final List<ScalarItem> arguments;
	private AliasItem alias;

	/** The arguments are copied, so the caller's list is not kept. */
	public FunctionItem(IFunction function, List<ScalarItem> arguments) {
		this.function = function;
		this.arguments = arguments == null ? new ArrayList<ScalarItem>() : new ArrayList<ScalarItem>(arguments);
	}

	public List<ScalarItem> getArguments() {
		return Collections.unmodifiableList(arguments);
	}

	public void setAlias(AliasItem alias) {
		this.alias = alias;
	}

	/** @return e.g. "HAS_ACCESS('guest') AS hasAccess". */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(function == null ? "null" : function.getFunctionName());
		text.append('(');
		for (int i = 0; i < arguments.size(); i++) {
			text.append(i > 0 ? ", " : "").append(arguments.get(i));
		}
		text.append(')');
		if (alias != null) {
			text.append(" AS ").append(alias);
		}
		return text.toString();
	}
}
