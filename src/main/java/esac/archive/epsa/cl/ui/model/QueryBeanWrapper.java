/*
 * Bundles a map of query beans keyed by string with a separate features query bean, so both travel
 * together as one serializable value; the constructor only stores the two references through the
 * setters.
 */
package esac.archive.epsa.cl.ui.model;

import esac.archive.absi.modules.common.querybean.QueryBean;

import java.io.Serializable;
import java.util.Map;

public class QueryBeanWrapper implements Serializable{

	private static final long serialVersionUID = 3103107102697839865L;
	private QueryBean featuresQueryBean;
	/**
	 * Despite the name this is a keyed map, stored as the reference passed in, so later changes
	 * the caller makes to it show through here.
	 */
	private Map<String, QueryBean> queryBeanList;

	public QueryBeanWrapper(Map<String, QueryBean> queryBeanList, QueryBean featuresQueryBean){
		setQueryBeanList(queryBeanList);
		setFeaturesQueryBean(featuresQueryBean);
	}

	public QueryBean getFeaturesQueryBean() {
		return featuresQueryBean;
	}

	public void setFeaturesQueryBean(QueryBean featuresQueryBean) {
		this.featuresQueryBean = featuresQueryBean;
	}

	public Map<String, QueryBean> getQueryBeanList() {
		return queryBeanList;
	}

	public void setQueryBeanList(Map<String, QueryBean> queryBeanList) {
		this.queryBeanList = queryBeanList;
	}
}
