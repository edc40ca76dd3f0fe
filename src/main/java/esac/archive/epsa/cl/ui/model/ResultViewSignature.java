/*
 * Describes one result view by its type and the item it is tied to, and builds the title shown for
 * it. The type chooses a MessageFormat pattern in getNameItem, and toString returns that title.
 * The third constructor fixes the type to GENERAL and keeps a name used as the title prefix, which
 * the other constructors leave null.
 */
package esac.archive.epsa.cl.ui.model;

import java.text.MessageFormat;

public class ResultViewSignature {

	private ResultViewSignatureType resultViewType;
	private String associatedItem;
	/**
	 * Display text that, when not null, replaces associatedItem in the title.
	 */
	private String associatedItemToShow;
	private String generalNameItem;

	public ResultViewSignature(ResultViewSignatureType resultViewType,
			String associatedItem){
		setResultViewType(resultViewType);
		setAssociatedItem(associatedItem);
	}

	public ResultViewSignature(ResultViewSignatureType resultViewType,
			String associatedItem, String associatedItemToShow){
		setResultViewType(resultViewType);
		setAssociatedItem(associatedItem);
		setAssociatedItemToShow(associatedItemToShow);
	}
	
	public ResultViewSignature(String generalNameItem,
			String associatedItem){
		setResultViewType(ResultViewSignatureType.GENERAL);
		setAssociatedItem(associatedItem);
		setGeneralNameItem(generalNameItem);
	}

	public ResultViewSignatureType getResultViewType() {
		return resultViewType;
	}

	public void setResultViewType(ResultViewSignatureType resultViewType) {
		this.resultViewType = resultViewType;
	}

	public String getAssociatedItem() {
		return associatedItem;
	}

	public void setAssociatedItem(String associatedItem) {
		this.associatedItem = associatedItem;
	}

	public String getGeneralNameItem() {
		return generalNameItem;
	}

	public void setGeneralNameItem(String generalNameItem) {
		this.generalNameItem = generalNameItem;
	}
	
	public String getAssociatedItemToShow() {
		return associatedItemToShow;
	}

	public void setAssociatedItemToShow(String associatedItemToShow) {
		this.associatedItemToShow = associatedItemToShow;
	}

	@Override
	public String toString(){
		return getNameItem();
	}
	
	/**
	 * The is* checks go through ResultViewSignatureType.equals, which matches on the display
	 * string, so an equal instance counts as well as the shared constant.
	 */
	public Boolean isDefaultResultView(){
		return new Boolean(ResultViewSignatureType.GENERAL.equals(getResultViewType()));
	}
	public Boolean isDatasetProducts(){
		return new Boolean(ResultViewSignatureType.DATASET_PRODUCTS.equals(getResultViewType()));
	}
	
	public Boolean isDataset(){
		return new Boolean(ResultViewSignatureType.DATASET.equals(getResultViewType()));
	}
	
	public Boolean isProduct(){
		return new Boolean(ResultViewSignatureType.PRODUCT.equals(getResultViewType()));
	}

	public Boolean isCatalogFiles(){
		return new Boolean(ResultViewSignatureType.CATALOG.equals(getResultViewType()));
	}

	public Boolean isDataLabelFiles(){
		return new Boolean(ResultViewSignatureType.DATA_LABEL.equals(getResultViewType()));
	}

	/**
	 * Patterns are tried in a fixed order, and anything unmatched, a null type included, falls to
	 * the general pattern. For example, DATASET with item "X1" gives "Dataset X1"; GENERAL with
	 * name "Search" and item "3" gives "Search #3".
	 */
	public String getNameItem(){
		String pattern = null;
		if (isDatasetProducts()){
			pattern = "Products of Dataset {0}";
		} else if (isCatalogFiles()){
			pattern = "{0} - Dataset Catalogues";
		} else if (isDataLabelFiles()) {
			pattern = "{0} - Product Label Files";
		} else if (isDataset()){
			pattern = "Dataset {0}";
		} else if (isProduct()){
			pattern = "Product {0}";
		} else {
			pattern = getGeneralNameItem() + " #{0}";
		}
		// The argument falls back from associatedItemToShow to associatedItem to the empty string,
		// so the placeholder never receives null.
		return MessageFormat.format(pattern,
				getAssociatedItemToShow() != null ? getAssociatedItemToShow() : 
					(getAssociatedItem() != null ? getAssociatedItem() : ""));
	}
}
