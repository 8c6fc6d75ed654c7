package com.quanevo.mobile.checkin.updatePax.controllers;

/**
 * The documents a check-in passenger may be asked for, by the codes of the passengers'
 * documentRequired entries (also the keys of the validators' sectors).
 */
public class DocumentType {

    public enum DocumentCode {
        GENDER("GENDER"), PASSPORT("DOCS-P"), NATIONAL("DOCS-C"), INFANT("DOCS/INF"), DOCA_D("DOCA-D"), DOCA_D_INF("DOCA-D/INF"),
        DOCA_R("DOCA-R"), DOCA_R_INF("DOCA-R/INF"), ESTA("ESTA"), ESTADOC("ESTADOC"), VISA("DOCO-V"), GREENCARD("DOCO-C"), KTN("KTN"),
        SELF_CERTIFICATION("SELFCERT"), COVID_FREE("COVIDFREE");

        public final String code;

        DocumentCode(String code) {
            this.code = code;
        }

        public String code() {
            return code;
        }

        public String value() {
            return code;
        }
    }
}
