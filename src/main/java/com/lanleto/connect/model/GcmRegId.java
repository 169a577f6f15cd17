/*
 * Holds a registration id string plus an int id; no member here assigns id, so it stays 0.
 */
package com.lanleto.connect.model;

public class GcmRegId {

        private int id;
        private String gcmRegId;

        public GcmRegId() {
        }

        public GcmRegId(String gcmRegId) {
                super();
                this.gcmRegId = gcmRegId;
        }

        public String getGcmRegId() {
                return gcmRegId;
        }

        @Override
        public String toString() {
                // For example, with "abc" this gives "ID : 0" and "gcmregid : abc" on two lines.
                return "ID : " + id + "\n" + "gcmregid : " + gcmRegId;
        }

}
