/*
 * Shows a "Progress Report" that pairs each target with its result, with errors shown in italics.
 * updatePanel stores the map, removes the current component and builds a new scrollable panel. In
 * it a header row and one row per map entry all share reportItemPanelLayout. The view starts as an
 * empty panel until the first updatePanel call.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ReportView extends AbstractView {
    private static final long serialVersionUID = -5239340161062896359L;

    private Map<String,Object> reportMap;

    private static CellConstraints cc = new CellConstraints();
    /**
     * The title row and every item row of a report share this one layout, so their columns line
     * up. Each report takes a new one, so the rows of earlier reports leave it.
     */
    private FormLayout reportItemPanelLayout;

    public ReportView(UIEpsa mainObject) {
        super (mainObject, "Report Panel");
    }

    @Override
    public Component initViewComponent() {
        Component panel = createMainPanel();
        configureComponents();
        return panel;
    }

    private void configureComponents() {
    }

    public Component createMainPanel() {
        return new JPanel();
    }

    public Map<String, Object> getReportMap() {
        return reportMap;
    }

    public void setReportMap(Map<String, Object> reportMap) {
        this.reportMap = reportMap;
    }

    private void createReportListPanel() {
        JPanel containerPanel = new JPanel(new FormLayout(
                "10dlu, fill:pref:grow, 10dlu", "pref:grow"));
        JPanel reportPanel = new JPanel();
        // Column 2 is at least 80dlu wide, so the targets in column 2 line up and leave room for
        // the result text in column 4.
        reportItemPanelLayout = new FormLayout("10dlu, max(pref;80dlu), 4dlu, pref:grow, 10dlu", "pref");
        // Gives a single growing column with no rows yet, so each append adds one full-width row.
        DefaultFormBuilder builderPanel = new DefaultFormBuilder(
                new FormLayout("pref:grow", ""), reportPanel);

        reportPanel.setBorder(ViewUtils.createErrorPanelBorder("Progress Report"));
        builderPanel.append(createTitleItemPanel());

        Object[] keys = reportMap.keySet().toArray();
        // Walks the keys from last to first, and each row still gets its original key position i
        // as its index. For example, with three keys the rows come out with indexes 2, 1, 0.
        for (int i = keys.length - 1; i >= 0; i--) {
            String target = (String) keys[i];
            builderPanel.append(createReportItemPanel(target, reportMap.get(target), i));
        }

        builderPanel.appendRelatedComponentsGapRow();
        containerPanel.add(builderPanel.getPanel(), new CellConstraints(2, 1,
                1, 1, CellConstraints.CENTER, CellConstraints.TOP, new Insets(10, 10, 10, 10)));

        super.setComponent(ViewUtils.getScrollablePanel(containerPanel));
    }

    private JPanel createReportItemPanel(String target, Object value, int index) {
        JPanel itemPanel = new JPanel();

        itemPanel.setLayout(reportItemPanelLayout);

        itemPanel.add(EpsaViewUtils.createColouredLabel(target), cc.xy(2, 1));

        // An Exception value is shown as its error message in italics; any other value is shown
        // through toString().
        JLabel msg = (value instanceof Exception) ?
                ComponentFactory.createItalicLabel(EpsaUtils.getErrorMesssage((Exception)value)) :
                ComponentFactory.createLabel(value.toString());

        itemPanel.add(msg,cc.xy(4, 1));

        // The background colour is chosen from the row index passed in by createReportListPanel.
        itemPanel.setBackground(ViewUtils.getColorBackgroundItemPanel(index));

        return itemPanel;
    }

    private JPanel createTitleItemPanel() {
        JPanel itemPanel = new JPanel();

        itemPanel.setLayout(reportItemPanelLayout);

        itemPanel.add(EpsaViewUtils.createColouredBoldLabelL("Target"), cc.xy(2, 1));
        itemPanel.add(EpsaViewUtils.createColouredBoldLabelL("Result"), cc.xy(4, 1));

        itemPanel.setBackground(UIManager.getColor("TableHeader.background"));

        return itemPanel;
    }

    public void updatePanel(Map<String, Object> reportMap) {
        setReportMap(reportMap);
        // The old component must be removed before createReportListPanel installs the new one with
        // setComponent.
        super.remove(super.getComponent());
        createReportListPanel();
    }

}
