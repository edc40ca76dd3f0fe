/*
 * Builds the collapsible geometry search panel, where the user searches either by coordinates or
 * by a named planetary feature, and for coordinates by a circle (centre, radius and unit) or a box
 * (NE and SW corners). Each input is bound by name to a property of the GeometrySearchModel, and a
 * GeometrySearchValidator is handed to the superclass. At first the main panel holds only the
 * search-type radios. Item listeners on the Coordinates and Circle radios swap the matching
 * subpanels into place, and configureComponents sets them off by resetting the model once the
 * listeners exist. Validation results go to the main object's status bar and colour the fields
 * that initComponentAnnotations tags with message keys.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.ExpandablePanel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;
import esac.archive.epsa.cl.ui.validator.search.GeometrySearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class GeometrySearchView extends AbstractValidatedView
{
	private static final long serialVersionUID = -7445706210914346472L;
	
	/**
	 * Top-level collapsible panel; its cell at column 4, row 2 holds whichever of coordinatesPanel
	 * or featuresPanel the selected search type calls for.
	 */
	private ExpandablePanel mainPanel;
	private JComboBox comboFeatType;
	private JComponent coordinatesPanel;
	private JComponent featuresPanel;
	/**
	 * These fields are assigned while their subpanels are built, and they are kept so
	 * initComponentAnnotations can attach validation message keys to them.
	 */
	private JTextField latCentre;
	private JTextField longCentre;
	private JTextField latNe;
	private JTextField longNe;
	private JTextField latSw;
	private JTextField longSw;
	private JTextField radius;

	/**
	 * One instance is shared by every add call, and each xy call sets its column and row again
	 * before use.
	 */
	private static CellConstraints cc = new CellConstraints();

	public GeometrySearchView(UIEpsa mainObject, AbstractSearchModel model, String title) {
		super(mainObject, title, model, new GeometrySearchValidator());
	}

	@Override
	public Component initViewComponent() {
		Component geometryPanel=null;
		
        try
        {
			geometryPanel = createMainPanel();
            configureComponents();
            return geometryPanel;

        }
        catch( InvalidLiteralItemException e )
        {
        	// An invalid literal raised while createCombos builds the feature-type combo surfaces
        	// as an unchecked UI exception with the key invalid.literal.type.
        	throw new UIArchiveRuntimeException(e, "invalid.literal.type");
        }
	}
	
	private void configureComponents() {
		this.getViewProperties().setAlwaysShowTitle(false);
		// Runs after the item listeners are attached. The model may already hold the reset values,
		// so they are cleared first: the reset then selects them anew and places the subpanels.
		getCastedModel().setSearchType(null);
		getCastedModel().setShape(null);
		getCastedModel().reset();		
		
		mainPanel.collapse();
	}
	
	private Component createMainPanel() throws InvalidLiteralItemException {
		// Must run before createFeaturesPanel, which adds comboFeatType to the features panel;
		// with reload false a fresh combo is built.
		createCombos(false);	
		mainPanel = new ExpandablePanel(getTitle());
    	// The search-type box goes in column 2 and the active subpanel in column 4, with a
    	// growable gap of at least 30dlu in column 3 between them.
    	FormLayout layout = new FormLayout (
    			"5dlu:grow, left:pref, max(pref;30dlu):grow,pref:grow, 5dlu:grow",  
                "1dlu, pref:grow, 1dlu" 
                );
    	mainPanel.setLayout (layout);
		mainPanel.add(createSearchTypePanel(), cc.xy(2, 2));
		
	    // The coordinate and feature panels are built here but not added; the search-type listener
	    // adds one of them when the model selects a type.
	    createCoordinatesPanel();

	    createFeaturesPanel();

		return mainPanel;
	}
	
	private Component createSearchTypePanel() {
		JPanel searchTypePanel = new JPanel();
		searchTypePanel.setBorder(ViewUtils.createThinPanelBorder(getFont(), "Search Type"));
		searchTypePanel.setLayout(new FormLayout("5dlu, pref, 5dlu", "2dlu, pref, 2dlu, pref, 2dlu"));

		// Both radios are bound to the searchType property, one for the value Coordinates and one
		// for Features.
		JRadioButton coordinates = ComponentFactory.createRadioButton(getAttributeValue("searchType"), "Coordinates");
		JRadioButton features = ComponentFactory.createRadioButton(getAttributeValue("searchType"), "Features");
		
		// Only the Coordinates radio has a listener: a SELECTED event shows coordinatesPanel, and
		// any other state change, such as being deselected, shows featuresPanel.
		coordinates.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// Both panels are removed first so the cell never holds two of them; removing a
				// component that is not a child does nothing.
				mainPanel.remove(coordinatesPanel);
				mainPanel.remove(featuresPanel);
				mainPanel.add(e.getStateChange() == ItemEvent.SELECTED ? coordinatesPanel : featuresPanel, cc.xy(4, 2));
				refreshMainPanel();
			}
		});
		
		searchTypePanel.add(coordinates, cc.xy(2, 2));
		searchTypePanel.add(features, cc.xy(2, 4));
		
		return searchTypePanel;
	}
	
	
	private JComponent createCoordinatesPanel() {
		coordinatesPanel = new JPanel();
		// Row 2 holds the Circle and Box radios and row 4 the two subpanels for the chosen shape;
		// the column group keeps columns 2 and 4 the same width.
		FormLayout layout = new FormLayout ("4dlu, center:pref:grow, max(pref;10dlu):grow, center:pref:grow, 4dlu", "1dlu, pref:grow, 4dlu, pref:grow, 2dlu");
		layout.setColumnGroups (new int [] [] { { 2, 4 } });
		
		coordinatesPanel.setLayout(layout);

		final JComponent centreCoord;
		final JComponent neCoord;
		final JComponent swCoord;
		final JComponent radiusSubPanel;
		
		JRadioButton circle = ComponentFactory.createRadioButton(getAttributeValue("shape"), "Circle");
		JRadioButton box = ComponentFactory.createRadioButton(getAttributeValue("shape"), "Box");
		centreCoord = createCentreCoordinatesSubPanel();
		neCoord = createNeCoordinatesSubPanel();
		swCoord = createSwCoordinatesSubPanel();
		radiusSubPanel = createRadiusSubPanel();
	    coordinatesPanel.add(circle, cc.xy(2, 2));
	    coordinatesPanel.add(box, cc.xy(4, 2));
		
	    // This follows the search-type pattern: SELECTED on Circle shows the centre and radius
	    // panels, and any other change shows the NE and SW corner panels.
	    circle.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// All four subpanels are removed so that switching shape leaves only the new pair
				// in row 4.
				coordinatesPanel.remove(centreCoord);
				coordinatesPanel.remove(radiusSubPanel);
				coordinatesPanel.remove(neCoord);
				coordinatesPanel.remove(swCoord);
				if(e.getStateChange() == ItemEvent.SELECTED) {
					coordinatesPanel.add(centreCoord, cc.xy(2, 4));
					coordinatesPanel.add(radiusSubPanel, cc.xy(4, 4));
				}
				else {
					coordinatesPanel.add(neCoord, cc.xy(2, 4));
					coordinatesPanel.add(swCoord, cc.xy(4, 4));
				}
				
				refreshMainPanel();
			}
		});
	    
	    return coordinatesPanel;
	}
	
	/**
	 * Repaints the panel and validates the enclosing search view so the swapped subpanels are laid
	 * out; the validate step is skipped when getSearchView returns null.
	 */
	private void refreshMainPanel() {
		mainPanel.repaint();
		if (getCastedMainObject().getSearchView() != null )     	
			getCastedMainObject().getSearchView().validate();
	}
	
	private JComponent createFeaturesPanel() {
		featuresPanel = new JPanel();
	    // Labels sit in columns 2 and 6 and inputs in columns 4 and 8, and the column groups keep
	    // each pair the same width.
	    FormLayout layout = new FormLayout ("4dlu, right:pref, 2dlu,  min(50dlu;pref), max(pref;4dlu):grow,right:pref, 2dlu, pref, 4dlu", "1dlu, pref:grow, 2dlu");
		layout.setColumnGroups (new int [] [] { { 2, 6 }, { 4, 8 } });
		featuresPanel.setLayout(layout);
		
		JComponent labelType = ComponentFactory.createLabel("Feature Type");
		JComponent labelName = ComponentFactory.createLabel("Feature Name");
		JTextField name = ComponentFactory.createTextField(getAttributeValue("featureName"));
		
		featuresPanel.add(labelType, cc.xy(2, 2));
		featuresPanel.add(comboFeatType, cc.xy(4, 2));
		featuresPanel.add(labelName, cc.xy(6, 2));
		featuresPanel.add(name, cc.xy(8, 2));
		
		return featuresPanel;
	}
	
	/**
	 * Wraps text fields the caller has already bound in a titled two-row latitude/longitude box,
	 * so the centre, NE and SW panels share one layout.
	 */
	private JComponent createCoordinatesSubPanel(String title, JTextField latitude, JTextField longitude) {
	    JPanel coordPanel = new JPanel();

	    coordPanel.setBorder(ViewUtils.createThinPanelBorder(getFont(), title));
		coordPanel.setLayout(new FormLayout("4dlu, right:pref, 2dlu, max(50dlu;pref), 4dlu", "pref, 4dlu, pref, 4dlu"));
				
		JComponent labelLat = ComponentFactory.createLabel("Latitude");
		JComponent labelLong = ComponentFactory.createLabel("Longitude");
		
		coordPanel.add(labelLat, cc.xy(2, 1));
		coordPanel.add(latitude, cc.xy(4, 1));
		coordPanel.add(labelLong, cc.xy(2, 3));
		coordPanel.add(longitude, cc.xy(4, 3));
		
		return coordPanel;
	}
	
	private JComponent createCentreCoordinatesSubPanel() {
		latCentre = ComponentFactory.createTextField(getAttributeValue("latCentre"));
		longCentre = ComponentFactory.createTextField(getAttributeValue("longCentre"));
		return createCoordinatesSubPanel("Centre Coordinates", latCentre, longCentre);
	}
	
	private JComponent createNeCoordinatesSubPanel() {
		latNe = ComponentFactory.createTextField(getAttributeValue("latNe"));
		longNe = ComponentFactory.createTextField(getAttributeValue("longNe"));
		return createCoordinatesSubPanel("NE Coordinates", latNe, longNe);
	}
	
	private JComponent createSwCoordinatesSubPanel() {
		latSw = ComponentFactory.createTextField(getAttributeValue("latSw"));
		longSw = ComponentFactory.createTextField(getAttributeValue("longSw"));
		return createCoordinatesSubPanel("SW Coordinates", latSw, longSw);
	}
	
	/**
	 * Holds the radius field and a unit combo whose choices come from Constants.RADIUS_UNIT_COMBO
	 * and whose selection is bound to radiusUnit.
	 */
	private JComponent createRadiusSubPanel() {
		JPanel radiusPanel = new JPanel();
		radiusPanel.setLayout(new FormLayout("4dlu, right:pref, 2dlu, max(20dlu;pref), 2dlu, left:pref, 4dlu", "2dlu, pref, 2dlu"));
		
		JComponent labelRadius = ComponentFactory.createLabel("Radius");
		radius = ComponentFactory.createTextField(getAttributeValue("radius"));
		// Combo for units
		JComboBox comboRadiusUnit = ComponentFactory
				.createComboBox(new SelectionInList(Constants.RADIUS_UNIT_COMBO, getAttributeValue("radiusUnit")));
		
		radiusPanel.add(labelRadius, cc.xy(2, 2));
		radiusPanel.add(radius, cc.xy(4, 2));
		radiusPanel.add(comboRadiusUnit, cc.xy(6, 2));
		
		return radiusPanel;
	}
	
	
	private void createCombos(boolean reload) throws InvalidLiteralItemException {
		// The model's body constraint limits the feature-type choices; when reload is true the
		// existing combo is passed to the helper, otherwise null.
		comboFeatType = EpsaViewUtils.createComboBox(
				EPSAModel.getInstance().PLANETARY_FEATURE.TYPE, getCastedModel().getBodyConstraint(),
				getAttributeValue("featureType"), 
				reload ? comboFeatType : null);
	}


	public UIEpsa getCastedMainObject() {
		// Throws ClassCastException if the main object is not a UIEpsa.
		return (UIEpsa)getMainObject();
	}

	@Override
	public void initComponentAnnotations() {
		// Each field gets its own key plus a group key, Circle params or Box params, so a message
		// under either key marks that field's background.
		ValidationComponentUtils.setMessageKeys(latCentre, GeometrySearchModel.formatPropertyName("Centre Latitude"), GeometrySearchModel.formatPropertyName("Circle params"));
		ValidationComponentUtils.setMessageKeys(longCentre, GeometrySearchModel.formatPropertyName("Centre Longitude"), GeometrySearchModel.formatPropertyName("Circle params"));
		ValidationComponentUtils.setMessageKeys(radius, GeometrySearchModel.formatPropertyName("Radius"), GeometrySearchModel.formatPropertyName("Circle params"));
		ValidationComponentUtils.setMessageKeys(latNe, GeometrySearchModel.formatPropertyName("NE Latitude"), GeometrySearchModel.formatPropertyName("Box params"));
		ValidationComponentUtils.setMessageKeys(longNe, GeometrySearchModel.formatPropertyName("NE Longitude"), GeometrySearchModel.formatPropertyName("Box params"));
		ValidationComponentUtils.setMessageKeys(latSw, GeometrySearchModel.formatPropertyName("SW Latitude"), GeometrySearchModel.formatPropertyName("Box params"));
		ValidationComponentUtils.setMessageKeys(longSw, GeometrySearchModel.formatPropertyName("SW Longitude"), GeometrySearchModel.formatPropertyName("Box params"));
	}

    @Override
    public void updateValidationDisplay( ValidationResult result )
    {
        final String resultInfo;
        // Only the text of the result's first message is shown, and only when the result has
        // errors; for example, two errors show the first message's text, while a result with no
        // errors clears the status bar with an empty string.
        resultInfo = result.hasErrors() ? result.getMessages().get(0).formattedText() : "";

        updateValidationDisplay(resultInfo);
        // Colours each annotated field by the severity of the messages that carry its keys.
        ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
    }
    
    private void updateValidationDisplay(String errorMsg)
    {
    	// When there is no status bar the message is dropped.
    	if(getCastedMainObject().getStatusBar() != null )
    		getCastedMainObject().getStatusBar().updateErrorMsg(errorMsg);
    }

	@Override
	public void reset() {
		// Delegates to the model, just as configureComponents does during setup.
		getCastedModel().reset();
	}
	
	public GeometrySearchModel getCastedModel() {
		// Throws ClassCastException if the constructor was given some other AbstractSearchModel.
		return (GeometrySearchModel) getModel();
	}
}
