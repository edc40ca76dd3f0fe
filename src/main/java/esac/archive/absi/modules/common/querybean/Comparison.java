package esac.archive.absi.modules.common.querybean;

/**
 * Compares two scalar items, normally an attribute (left) with a literal (right).
 */
public class Comparison extends Condition {

	private static final long serialVersionUID = 1L;

	/**
	 * The comparison operators. LIKE matches the left text case-insensitively anywhere against
	 * the right value, where '*' stands for any run of characters.
	 */
	public enum Type {
		EQ, NE, GT, GE, LT, LE, LIKE
	}

	private final Type type;
	private final ScalarItem left;
	private final ScalarItem right;

	public Comparison(Type type, ScalarItem left, ScalarItem right) {
		this.type = type;
		this.left = left;
		this.right = right;
	}

	public Type getType() {
		return type;
	}

	public ScalarItem getLeft() {
		return left;
	}

	public ScalarItem getRight() {
		return right;
	}

	@Override
	public String toString() {
		return left + " " + type + " " + right;
	}
}
