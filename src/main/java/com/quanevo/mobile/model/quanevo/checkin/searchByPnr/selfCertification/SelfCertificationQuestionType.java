package com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification;

/**
 * How a self-certification question is answered: free text, a choice from a list, or a checkbox.
 */
public enum SelfCertificationQuestionType {
    TEXT, PICKER, CHECKBOX
}
