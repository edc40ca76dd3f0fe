package esac.archive.absi.interfaces.common.entitymodel;

/**
 * Type of the values an attribute holds; a literal compared with an attribute is converted to it.
 */
public enum LiteralType {
	STRING, INTEGER, DOUBLE, DATE, BOOLEAN
}
