/*
 * Shows a repository file's content on top of AbstractFileViewer. The top and bottom panels each
 * get their own Save and Cancel button, and the two getters hand these pairs back to the base
 * class. update loads a file's content and titles the view with the file's name and type.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JButton;

/**
 * Shows the content of a repository file.
 */
public class FileViewerView extends AbstractFileViewer {

  private static final long serialVersionUID = 4720188817407890459L;
  private JButton topSaveButton;
  private JButton bottomSaveButton;
  private JButton topCancelButton;
  private JButton bottomCancelButton;

  public FileViewerView(UIEpsa mainObject) {
    super(mainObject, "Content File Viewer");
  }

  /* (non-Javadoc)
   * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView#configureComponents()
   */
  @Override
  public void configureComponents() {
    // Starts with both Cancel buttons disabled. createTopPanel and createBottomPanel must already
    // have filled these fields, or this throws NullPointerException.
    bottomCancelButton.setEnabled(false);
    topCancelButton.setEnabled(false);
  }

  /* (non-Javadoc)
    * @see
    * esac.archive.epsa.cl.ui.view.panel.AbstractFileViewer#createTopPanel
    * ()
    */
  @Override
  protected Component createTopPanel() {
    topSaveButton = createSaveButton();
    topCancelButton = createCancelButton();
    // In each panel's button array, Cancel comes before Save.
    return createButtonsPanel(new JButton[]{topCancelButton, topSaveButton});
  }

  /* (non-Javadoc)
   * @see esac.archive.epsa.cl.ui.view.panel.AbstractFileViewer#createBottomPanel()
   */
  @Override
  protected Component createBottomPanel() {
    bottomSaveButton = createSaveButton();
    bottomCancelButton = createCancelButton();
    return createButtonsPanel(new JButton[]{bottomCancelButton, bottomSaveButton});
  }

  /* (non-Javadoc)
   * @see esac.archive.epsa.cl.ui.view.panel.AbstractFileViewer#getCancelButtons()
   */
  @Override
  protected JButton[] getCancelButtons() {
    // Returns both Cancel buttons, bottom first.
    return new JButton[]{bottomCancelButton, topCancelButton};
  }

  /**
   * @see esac.archive.epsa.cl.ui.view.panel.AbstractFileViewer#getNoCancelButtons()
   */
  @Override
  protected JButton[] getNoCancelButtons() {
    // Returns the two Save buttons in the same bottom-then-top order.
    return new JButton[]{bottomSaveButton, topSaveButton};
  }

  /* (non-Javadoc)
   * @see esac.archive.absi.interfaces.cl.uiskeleton.controller.UICommonElement#doRefreshView()
   */
  @Override
  protected void doRefreshView() {
  }

  /* (non-Javadoc)
   * @see esac.archive.absi.interfaces.cl.uiskeleton.controller.UICommonElement#postAuthentication()
   */
  public void postAuthentication() {
  }

  /**
   * Updates the view of the file.
   * 
   * @param repositoryFile
   *          The file
   */
  public void update(RepositoryFileTO repositoryFile) {
    // Content is loaded before the title changes. repositoryFile must not be null, since its name
    // and type are read next.
    updateFileContent(repositoryFile);
    // For example, a file named a.txt of type TXT gives the title "Repository File a.txt (TXT)".
    updateTitleView(MessageFormat.format("Repository File {0} ({1})",
        repositoryFile.getFileName(), repositoryFile.getFileType()));
  }
}
