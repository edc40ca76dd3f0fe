/*
 * Carries a free-text query together with its pagination bean and the kind of files to search as
 * one serializable value; the constructor stores all three through the setters.
 */
package esac.archive.epsa.cl.ui.model;

import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.epsa.common.model.FilesType;

import java.io.Serializable;

public class SearchEngineQuery implements Serializable{

	private static final long serialVersionUID = 5527040366461492928L;
	
	private String query;
	private PaginationQB paginationBean;
	private FilesType filesType;
	
	public SearchEngineQuery(String query, PaginationQB paginationBean, FilesType filesType){
		setQuery(query);
		setPaginationBean(paginationBean);
		setFilesType(filesType);
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public PaginationQB getPaginationBean() {
		return paginationBean;
	}

	public void setPaginationBean(PaginationQB paginationBean) {
		this.paginationBean = paginationBean;
	}

	public FilesType getFilesType() {
		return filesType;
	}

	public void setFilesType(FilesType filesType) {
		this.filesType = filesType;
	}
	
	/**
	 * Builds a three-line summary from the query, the files type's getType() and the pagination
	 * bean's toString; filesType and paginationBean must be set, since both are dereferenced here.
	 */
	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("Query:");
		buffer.append(getQuery());
		buffer.append("\nFiles Type:");
		buffer.append(getFilesType().getType());
		buffer.append("\nPagination:");
		buffer.append(getPaginationBean().toString());
		return buffer.toString();
	}
	
}
