/*
 * A panel whose title button toggles the visibility of a body panel; the header shows << before
 * the title when expanded and >> when collapsed. The setLayout, addImpl and remove overrides send
 * ordinary use to the body, while the constructor places header and body through super.addImpl.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel with a title button that shows or hides its body. Layout, additions and removals apply
 * to the body.
 */
public class ExpandablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final JButton header;
	private final JPanel body;

	public ExpandablePanel(String title) {
		super(new BorderLayout());
		this.title = title;
		header = new JButton();
		header.setHorizontalAlignment(JButton.LEFT);
		header.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (isExpanded()) {
					collapse();
				} else {
					expand();
				}
			}
		});
		body = new JPanel();
		// super.addImpl bypasses the override, which would put header and body inside the body
		// itself.
		super.addImpl(header, BorderLayout.NORTH, -1);
		super.addImpl(body, BorderLayout.CENTER, -1);
		expand();
	}

	public boolean isExpanded() {
		return body.isVisible();
	}

	public void expand() {
		body.setVisible(true);
		header.setText("<< " + title);
		revalidate();
	}

	public void collapse() {
		body.setVisible(false);
		header.setText(">> " + title);
		revalidate();
	}

	@Override
	public void setLayout(LayoutManager layout) {
		// body is still null while the JPanel constructor calls setLayout, before the fields are
		// set, so that call goes to this panel itself.
		if (body == null) {
			super.setLayout(layout);
		} else {
			body.setLayout(layout);
		}
	}

	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		body.add(component, constraints, index);
	}

	@Override
	public void remove(Component component) {
		body.remove(component);
	}
}
