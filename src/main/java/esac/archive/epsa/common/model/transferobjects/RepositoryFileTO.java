/*
 * Carries one repository file as an Integer identifier, a file name and a file type string, with
 * plain getters and setters.
 */
package esac.archive.epsa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A repository file of a dataset or product.
 */
public class RepositoryFileTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private Integer fileOid;
	private String fileName;
	/**
	 * A free string; FilesType.getType() gives CATALOG, VOLUME_FILE and LABEL, but nothing here
	 * restricts the value to those.
	 */
	private String fileType;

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

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
