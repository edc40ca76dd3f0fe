package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.IndirectListModel;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;

/**
 * Static factories of the labels, buttons and bound fields of the views. A button calls a method
 * of its target, named by a string, with the event followed by the given arguments.
 */
public final class ComponentFactory {

	private static final Object[] NO_ARGS = new Object[0];

	private ComponentFactory() {
	}

	public static JLabel createLabel(String text) {
		return new JLabel(text);
	}

	public static JLabel createBoldItalicLabel(String text) {
		return createStyledLabel(text, Font.BOLD | Font.ITALIC);
	}

	public static JLabel createItalicLabel(String text) {
		return createStyledLabel(text, Font.ITALIC);
	}

	/** A bold label in the given colour, or in the archive's dark colour when it is null. */
	public static JLabel createColouredBoldLabelL(String text, Color colour) {
		JLabel label = createStyledLabel(text, Font.BOLD);
		label.setForeground(colour != null ? colour : UIConfig.INSTANCE.getColorsArchive().getDark());
		return label;
	}

	public static JButton createColouredButton(String text, String tooltip, Color background, Object target, String method) {
		JButton button = new JButton(text);
		button.setToolTipText(tooltip);
		button.setBackground(background);
		addHandler(button, target, method, NO_ARGS);
		return button;
	}

	public static JButton createBorderIconButton(String iconPath, String text, String tooltip, Object target, String method) {
		JButton button = new JButton(text, ViewUtils.loadIcon(iconPath));
		button.setToolTipText(tooltip);
		addHandler(button, target, method, NO_ARGS);
		return button;
	}

	/** Also calls method(KeyEvent) on Enter, when the target has that overload. */
	public static JButton createBorderIconButtonWithKeyAndActionListeners(String iconPath, String text, String tooltip,
			Object target, String method) {
		JButton button = createBorderIconButton(iconPath, text, tooltip, target, method);
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isAssignableFrom(KeyEvent.class)) {
				final KeyListener handler = (KeyListener) ProxyListener.makeProxy(target, method, KeyListener.class, NO_ARGS);
				button.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							handler.keyPressed(e);
						}
					}
				});
				break;
			}
		}
		return button;
	}

	/** A borderless button showing the icon, or the tooltip when the image is missing. */
	public static JButton createIconButton(String iconPath, String tooltip) {
		Icon icon = ViewUtils.loadIcon(iconPath);
		JButton button = new JButton(icon == null ? tooltip : null, icon);
		button.setToolTipText(tooltip);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;
	}

	public static JButton createIconButton(String iconPath, String tooltip, Object target, String method, Object[] args) {
		JButton button = createIconButton(iconPath, tooltip);
		addHandler(button, target, method, args);
		return button;
	}

	public static JButton createIconButtonWithBoldItalicLabel(String iconPath, String text, String tooltip, Object target,
			String method, Object[] args) {
		JButton button = createIconButton(iconPath, tooltip, target, method, args);
		button.setText(text);
		button.setFont(button.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		return button;
	}

	/** A radio button selected while the model holds choice, which is also its label. */
	public static JRadioButton createRadioButton(ValueModel model, String choice) {
		return BasicComponentFactory.createRadioButton(model, choice, choice);
	}

	/** A text field that writes to the model on every change. */
	public static JTextField createTextField(ValueModel model) {
		return BasicComponentFactory.createTextField(model, false);
	}

	public static JScrollPane createScrollList(JList list, int visibleRows) {
		list.setVisibleRowCount(visibleRows);
		return new JScrollPane(list);
	}

	/**
	 * A combo of the selection's list bound to its selection holder. The selection is kept while
	 * the list changes (the selection list itself is released, since it would clear it).
	 */
	public static JComboBox createComboBox(SelectionInList selection) {
		ValueModel listHolder = selection.getListHolder();
		ValueModel selectionHolder = selection.getSelectionHolder();
		selection.release();
		return new JComboBox(new ComboBoxAdapter(new IndirectListModel(listHolder), selectionHolder));
	}

	/**
	 * A single-selection list showing labels[i] that keeps values[i] of the selected row in the
	 * model. The model is written before any listener of the list is told of the change.
	 */
	public static JList createJList(final String[] values, String[] labels, final ValueModel selection) {
		final JList list = new JList(labels);
		list.setSelectionModel(new DefaultListSelectionModel() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
				int index = getMinSelectionIndex();
				selection.setValue(index < 0 ? null : values[index]);
				super.fireValueChanged(firstIndex, lastIndex, isAdjusting);
			}
		});
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setSelectedIndex(Arrays.asList(values).indexOf(selection.getValue()));
		selection.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				int index = Arrays.asList(values).indexOf(e.getNewValue());
				if (index != list.getSelectedIndex()) {
					list.setSelectedIndex(index);
				}
			}
		});
		return list;
	}

	private static JLabel createStyledLabel(String text, int style) {
		JLabel label = new JLabel(text);
		label.setFont(label.getFont().deriveFont(style));
		return label;
	}

	private static void addHandler(JButton button, Object target, String method, Object[] args) {
		button.addActionListener((ActionListener) ProxyListener.makeProxy(target, method, ActionListener.class, args));
	}
}
