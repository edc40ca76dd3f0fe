/*
 * Defines a fixed set of result view kinds as shared constants, each carrying a display string
 * used both for equality and as its toString. The constructor is package-private, so new kinds can
 * only be made inside this package.
 */
package esac.archive.epsa.cl.ui.model;

import java.io.Serializable;

public class ResultViewSignatureType implements Serializable{

	private static final long serialVersionUID = 1937796597693002642L;

	public static final ResultViewSignatureType GENERAL = 
		new ResultViewSignatureType("general");
	public static final ResultViewSignatureType DATASET_PRODUCTS = 
		new ResultViewSignatureType("datasetProducts");
	public static final ResultViewSignatureType DATASET = 
		new ResultViewSignatureType("dataset");
	public static final ResultViewSignatureType PRODUCT = 
		new ResultViewSignatureType("product");
	public static final ResultViewSignatureType CATALOG = 
		new ResultViewSignatureType("catalog");
	public static final ResultViewSignatureType DATA_LABEL = 
		new ResultViewSignatureType("dataLabel");
	
	private String resultDisplay;

	ResultViewSignatureType(String resultDisplay){
		setResultDisplay(resultDisplay);
	}
	
	/**
	 * Equality rests on the display string alone, so a deserialized copy still equals its
	 * constant.
	 */
	@Override
	public boolean equals(Object comparisonItem){
		if (!(comparisonItem instanceof ResultViewSignatureType)){
			return false;
		}
		return this.getResultDisplay().equals(((ResultViewSignatureType)comparisonItem).getResultDisplay());
	}
	
	public String getResultDisplay() {
		return resultDisplay;
	}

	/**
	 * The setter is public, so changing the string of a shared constant changes how it compares
	 * everywhere.
	 */
	public void setResultDisplay(String resultDisplay) {
		this.resultDisplay = resultDisplay;
	}
	
	@Override
	public String toString(){
		return getResultDisplay();
	}
}
