/*
 * Menu item labelled Change tabular format that listens to itself. When clicked, it asks the
 * results view given at construction to change its tabular format.
 */
package esac.archive.epsa.cl.ui.view.component;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

public class ResultsViewContextualMenuItem extends JMenuItem implements
				 ActionListener {

  private static final long serialVersionUID = -1540650754769106060L;
  private static final Logger logger = Utils.getLogger(ResultsViewContextualMenuItem.class);

  //---------------------------------------------------------------------------------

  private ResultsView resultsView;

  //---------------------------------------------------------------------------------

  public ResultsViewContextualMenuItem(ResultsView resultsView) {
    super( "Change tabular format" );
    this.resultsView = resultsView;
    this.setActionCommand( "Change tabular format" );
    // Registering itself as listener means each instance handles its own clicks without outside
    // wiring.
    this.addActionListener( this );
  }

  //---------------------------------------------------------------------------------

  public void actionPerformed(ActionEvent e) {
    // The check passes only while the command set in the constructor is left unchanged; the event
    // itself is handed on to the view.
    if ( e.getActionCommand().equals("Change tabular format") ) {
      this.resultsView.changeTabularFormat(e);
    }
  }

  //---------------------------------------------------------------------------------

}
