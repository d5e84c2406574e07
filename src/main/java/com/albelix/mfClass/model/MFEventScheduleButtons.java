/*
 * Holds one schedule button's label, colors, link and request details, plus what follows a
 * successful press. readIO fills it from a JSON object, or its parcel wrapper sets it field by
 * field. createActions turns the parsed state into an ordered list of MFEventScheduleAction steps,
 * and getNextAction walks that list, returning the first step not yet done. createActions
 * therefore has to run before getNextAction yields anything. The nested enums map the JSON's text
 * codes to constants, falling back to a NONE or none member when a code is not recognised.
 */
package com.albelix.mfClass.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MFEventScheduleButtons {
    
    public String buttonTextColor;
    public String buttonBgColor;
    public String buttonBorderColor;
    
    /**
     * Set only when the JSON carries an eligibility object; its presence alone decides whether
     * createActions adds an eligibility step.
     */
    private EventScheduleButtonEligibility eligibility;

    public String buttonName;
    public String appLink;
    public String alertTitle;
    public String alertMessage;
    public String eventName;



    /**
     * These defaults keep type, onSuccess and clientSuccessAction non-null for objects built by
     * the constructors, even when the JSON lacks those keys.
     */
    private ButtonType type=ButtonType.NONE;
    private OnSuccessAction onSuccess = OnSuccessAction.NONE;
    private String linkUrl;
    private ClientSuccessAction clientSuccessAction=ClientSuccessAction.none;
    /**
     * Boxed Booleans default to false and are only null if null is assigned, which the parcel
     * format preserves.
     */
    public Boolean showSuccessAnimation=false;
    public Boolean showOkButton=false;

    /**
     * Starts empty and is not filled by readIO; it is carried through parcels as a serialized
     * HashMap.
     */
    public HashMap<String,Object> postParams=new HashMap<>();
    public String bodyString;
    private String title;
    private String method;
    private String userId;
    private String url;
    private String typeStr;
    private String successActionType;
    private String clientActionType;

/**
 * The step list consumed by getNextAction. createActions clears and refills it in place, so a list
 * passed to setActions is the one that gets modified.
 */
private ArrayList<MFEventScheduleAction> actions= new ArrayList<>();

    /**
     * Leaves every field at its default; the parcel reader builds instances with this constructor
     * and then sets each field.
     */
    public MFEventScheduleButtons() {
    }

    /**
     * Rebuilds the step list in a fixed sequence: an eligibility step when eligibility is set,
     * then one step chosen by type, then a successAction step. For example, type APIREQUEST with
     * eligibility present gives eligibility, apiRequest, successAction. Clearing first makes
     * repeated calls replace the list rather than append to it.
     */
    public void createActions(){
        clearActions();
        if(eligibility !=null) {
            MFEventScheduleAction action = new MFEventScheduleAction(ActionKind.eligibility);
            actions.add(action);
        }

        // type must be non-null here, since switching on a null enum throws NullPointerException;
        // NONE adds no step.
        switch (type) {
            case DEEPLINK: {
                MFEventScheduleAction action = new MFEventScheduleAction( ActionKind.deepLink);
                actions.add(action);
            }
            break;
            case APPLINK: {
                MFEventScheduleAction action = new MFEventScheduleAction(ActionKind.appLink);
                actions.add(action);
            }
            break;
            case APIREQUEST: {
                MFEventScheduleAction action = new MFEventScheduleAction( ActionKind.apiRequest);
                actions.add(action);
            }
            break;
            case LIVESTREAM: {
                MFEventScheduleAction action = new MFEventScheduleAction(ActionKind.livestream);
                actions.add(action);
            }
            break;
            case NONE: {

            }
                break;
        }
        // onSuccess starts as NONE and fromString never returns null, so this step is added unless
        // onSuccess was explicitly set to null.
        if(onSuccess!=null) {
            MFEventScheduleAction action = new MFEventScheduleAction(ActionKind.successAction);
            actions.add(action);
        }


    }
    public void clearActions(){
        actions.clear();
    }
    /**
     * Returns the earliest step whose done flag is false, or null when the list is empty or every
     * step is done, so marking a step done lets the next one surface.
     */
    public MFEventScheduleAction getNextAction(){
        for(MFEventScheduleAction action:actions){
            if(!action.done){
                return  action;
            }
        }
        return null;
    }

    /**
     * Each constant carries the exact text used for the JSON type key.
     */
    public enum ButtonType {
        DEEPLINK("deepLink"),
        APPLINK("appLink"),
        APIREQUEST("apiRequest"),
        LIVESTREAM("livestream"),
        NONE("none");


        private ButtonType(final String value) {
            this.value = value;
        }

        /**
         * Case-sensitive match on the stored text, defaulting to NONE: apiRequest gives
         * APIREQUEST, while apirequest or null gives NONE.
         */
        public static ButtonType fromString(String text) {
            for (ButtonType b : ButtonType.values()) {
                if (b.getValue().equals(text)) {
                    return b;
                }
            }
            return NONE;
        }

        private final String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Codes read from successAction.type; fromString returns NONE for an unknown or null code.
     */
    public enum OnSuccessAction {
        DEEPLINK("deepLink"),
        APPLINK("appLink"),
        CLOSE("close"),

        NAVIGATION("navigation"),
        NONE("none");

        private OnSuccessAction(final String value) {
            this.value = value;
        }

        public static OnSuccessAction fromString(String text) {
            for (OnSuccessAction b : OnSuccessAction.values()) {
                if (b.getValue().equals(text)) {
                    return b;
                }
            }
            return NONE;
        }

        private final String value;

        public String getValue() {
            return value;
        }
    }
    /**
     * Client actions arrive as digit strings, so fromString maps 2 to ShowSuccessAnimation and
     * anything unmatched, including null, to none.
     */
    public enum ClientSuccessAction {
        none("0"),
        ShowOkButton("1"),
        ShowSuccessAnimation("2"),
        ShowToast("3");

        private ClientSuccessAction(final String value) {
            this.value = value;
        }

        public static ClientSuccessAction fromString(String text) {
            for (ClientSuccessAction b : ClientSuccessAction.values()) {
                if (b.getValue().equals(text)) {
                    return b;
                }
            }
            return none;
        }

        private final String value;

        public String getValue() {
            return value;
        }
    }
    /**
     * Here the constant names differ from their text: ADDTOCART matches ADD_TO_BASKET, and
     * fromString compares against the text, not the name.
     */
    public enum BasketAction {
        CHECKOUT("CHECKOUT"),
        ADDTOCART("ADD_TO_BASKET"),
        NONE("NONE");

        private BasketAction(final String value) {
            this.value = value;
        }

        public static BasketAction fromString(String text) {
            for (BasketAction b : BasketAction.values()) {
                if (b.getValue().equals(text)) {
                    return b;
                }
            }
            return NONE;
        }

        private final String value;

        public String getValue() {
            return value;
        }
    }
    /**
     * Step kinds for MFEventScheduleAction. createActions produces eligibility, then one of
     * deepLink, appLink, apiRequest or livestream, then successAction.
     */
    public  enum ActionKind{

        eligibility,
        apiRequest,
        successAction,
        navigation,
        deepLink,
        appLink,
        livestream,
        none
    }
    /**
     * Field initializers run before readIO, so any key the JSON lacks keeps its default.
     */
    public MFEventScheduleButtons(JSONObject jsonObject){
        readIO(jsonObject);

    }


    /**
     * Each key is read in its own try block, so a missing or malformed key only skips that field
     * and the rest still parse. Most failures are printed, but failures for linkUrl, the
     * successAction type and clientAction are swallowed silently.
     */
    public void readIO(JSONObject jsonObject){
        try {
            setMethod(jsonObject.getString("httpMethod"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }


        try {

            setButtonName(jsonObject.getString("label"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {

            eventName = jsonObject.getString("eventName");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // typeStr keeps the raw text while type gets the mapped constant, so an unrecognised
            // value such as video still shows up in typeStr, with type set to NONE.
            String type=jsonObject.getString("type");
            typeStr=type;
            if(type!=null)
            setType(ButtonType.fromString(type));


        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            setTitle(jsonObject.getString("title"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }


        try {
            appLink = jsonObject.getString("link");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            setUrl(jsonObject.getString("url"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        try {
            // showOkButton, showSuccessAnimation, linkUrl, the success type and the client action
            // all sit inside the successAction object; if successAction is missing, all of them
            // keep their defaults.
            JSONObject success=jsonObject.getJSONObject("successAction");
            if(success!=null){


                try {
                    showOkButton=success.getBoolean("showOkButton");
                }catch (Exception ex){ ex.printStackTrace(); }

                try {
                    showSuccessAnimation=success.getBoolean("showSuccessAnimation");
                }catch (Exception ex){
                    ex.printStackTrace();
                }





                try {
                    setLinkUrl(success.getString("linkUrl"));
                }catch (Exception ex){

                }

                // If type is missing, getString throws before onSuccess is assigned, so onSuccess
                // keeps NONE.
                try {
                    successActionType= success.getString("type");
                    onSuccess=OnSuccessAction.fromString(successActionType);
                }catch (Exception ex){

                }
                try {
                    clientActionType= success.getString("clientAction");
                    clientSuccessAction=ClientSuccessAction.fromString(clientActionType);
                }catch (Exception ex){

                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            JSONObject eligibilityObj=jsonObject.getJSONObject("eligibility");
            if(eligibilityObj!=null){
                eligibility=new EventScheduleButtonEligibility(eligibilityObj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // All three colors share one try block: a missing textColor also stops bgColor and
            // borderColor from being read, and a missing bgColor skips borderColor.
            JSONObject jsonStyle=jsonObject.getJSONObject("style");
            if(jsonStyle!=null){
                buttonTextColor= jsonStyle.getString("textColor");
                buttonBgColor= jsonStyle.getString("bgColor");
                buttonBorderColor= jsonStyle.getString("borderColor");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The httpBody object is re-serialized to JSON text; bodyString stays null when the
            // key is absent.
            bodyString= jsonObject.getJSONObject("httpBody").toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            // confirmationMessage supplies alertTitle and alertMessage, each guarded separately so
            // one can be set without the other.
            JSONObject messageBlock=jsonObject.getJSONObject("confirmationMessage");
            if(messageBlock!=null){

                try {
                    alertTitle=messageBlock.getString("title");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    alertMessage=messageBlock.getString("message");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller are seen by
     * getNextAction.
     */
    public ArrayList<MFEventScheduleAction> getActions() {
        return actions;
    }

    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public String getButtonBorderColor() {
        return buttonBorderColor;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }


    public String getClientActionType() {
        return clientActionType;
    }

    public ClientSuccessAction getClientSuccessAction() {
        return clientSuccessAction;
    }

    public EventScheduleButtonEligibility getEligibility() {
        return eligibility;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
    public String getMethod() {
        return method;
    }


    public OnSuccessAction getOnSuccess() {
        return onSuccess;
    }

    public String getSuccessActionType() {
        return successActionType;
    }

    public String getTitle() {
        return title;
    }

    public ButtonType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }


    public void setActions(ArrayList<MFEventScheduleAction> actions) {
        this.actions = actions;
    }

    public void setButtonBgColor(String buttonBgColor) {
        this.buttonBgColor = buttonBgColor;
    }

    public void setButtonBorderColor(String buttonBorderColor) {
        this.buttonBorderColor = buttonBorderColor;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }


    public void setClientActionType(String clientActionType) {
        this.clientActionType = clientActionType;
    }

    public void setClientSuccessAction(ClientSuccessAction clientSuccessAction) {
        this.clientSuccessAction = clientSuccessAction;
    }

    public void setEligibility(EventScheduleButtonEligibility eligibility) {
        this.eligibility = eligibility;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMethod(String method) {
        this.method = method;
    }


    public void setOnSuccess(OnSuccessAction onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void setSuccessActionType(String successActionType) {
        this.successActionType = successActionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ButtonType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
