/*
 * Adds two string fields, confLevelNote and description, to the DatasetTO bean; an instance can be
 * passed anywhere a DatasetTO is expected.
 */
package esac.archive.epsa.common.model.transferobjects;

/**
 * A dataset with its longer details.
 */
public class ExtendedDatasetTO extends DatasetTO {

	private static final long serialVersionUID = 1L;

	private String confLevelNote;
	private String description;

	public String getConfLevelNote() {
		return confLevelNote;
	}

	public void setConfLevelNote(String confLevelNote) {
		this.confLevelNote = confLevelNote;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
