package esac.archive.epsa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A repository file and the dataset or product it belongs to.
 */
public class RepositoryFileTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private Integer fileOid;
	private String fileName;
	private String filePath;
	private String fileType;
	private Integer datasetOid;
	private Integer productOid;

	public Integer getFileOid() {
		return fileOid;
	}

	public void setFileOid(Integer fileOid) {
		this.fileOid = fileOid;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Integer getDatasetOid() {
		return datasetOid;
	}

	public void setDatasetOid(Integer datasetOid) {
		this.datasetOid = datasetOid;
	}

	public Integer getProductOid() {
		return productOid;
	}

	public void setProductOid(Integer productOid) {
		this.productOid = productOid;
	}
}
