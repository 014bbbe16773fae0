/*
 * Collects up to eight optional event values with chained setters and turns them into a JSON
 * object. Each setter stores its value and returns this builder, so calls can be chained; toJson
 * then writes only the values that are non-null, under snake_case keys such as element_type and
 * task_status.
 */
package com.brarofen.eyepetizer.log;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

    /**
     * Typed as Object so a caller can pass text, numbers or other values; toJson hands them to put
     * unchanged.
     */
    private Object elementType;
    private Object elementContent;
    private Object elementId;
    private Object startTime;
    private Object endTime;
    private Object taskAction;
    private Object taskResult;
    private Object taskStatus;

    /**
     * Builds a new object on each call and does not reset the builder, so repeated calls write the
     * same keys again.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (elementType != null) {
                jsonObject.put("element_type", elementType);
            }

            if (elementContent != null) {
                jsonObject.put("element_content", elementContent);
            }

            if (elementId != null) {
                jsonObject.put("element_id", elementId);
            }

            if (startTime != null) {
                jsonObject.put("start_time", startTime);
            }

            if (endTime != null) {
                jsonObject.put("end_time", endTime);
            }

            if (taskAction != null) {
                jsonObject.put("task_action", taskAction);
            }

            if (taskResult != null) {
                jsonObject.put("task_result", taskResult);
            }

            if (taskStatus != null) {
                jsonObject.put("task_status", taskStatus);
            }
        } catch (JSONException e) {
            // Printed and ignored: the returned object then keeps only the keys written before the
            // failing put.
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Passing null clears a value, so toJson leaves its key out.
     */
    public EventBuilder setElementContent(Object elementContent) {
        this.elementContent = elementContent;
        return this;
    }

    public EventBuilder setElementId(Object elementId) {
        this.elementId = elementId;
        return this;
    }

    public EventBuilder setElementType(Object elementType) {
        this.elementType = elementType;
        return this;
    }

    public EventBuilder setEndTime(Object endTime) {
        this.endTime = endTime;
        return this;
    }

    public EventBuilder setStartTime(Object startTime) {
        this.startTime = startTime;
        return this;
    }

    public EventBuilder setTaskAction(Object taskAction) {
        this.taskAction = taskAction;
        return this;
    }

    public EventBuilder setTaskResult(Object taskResult) {
        this.taskResult = taskResult;
        return this;
    }


    public EventBuilder setTaskStatus(Object taskStatus) {
        this.taskStatus = taskStatus;
        return this;
    }
}
