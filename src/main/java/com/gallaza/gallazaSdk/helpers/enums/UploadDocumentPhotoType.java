/*
 * Photo kinds for upload, each with its own getProportions override and a file name from the
 * shared getFilename switch. ID card, residence permit and driver licence share one proportion,
 * passport and both OTHER sides share another, and the face photo returns -1.
 */
package com.gallaza.gallazaSdk.helpers.enums;

public enum UploadDocumentPhotoType {
    ID_CARD_FRONT {
        @Override
        public double getProportions() {
            // The float literal widens to double, so the result carries float rounding rather than
            // the exact decimal.
            return 1.5789474f;
        }
    },
    RESIDENCE_PERMIT {
        @Override
        public double getProportions() {
            return 1.5789474f;
        }
    },
    DRIVER_LICENSE {
        @Override
        public double getProportions() {
            return 1.5789474f;
        }
    },
    OTHER_FRONT {
        @Override
        public double getProportions() {
            return 1.4367816f;
        }
    },
    OTHER_BACK {
        @Override
        public double getProportions() {
            return 1.4367816f;
        }
    },
    PASSPORT {
        @Override
        public double getProportions() {
            return 1.4367816f;
        }
    },
    ID_CARD_BACK {
        @Override
        public double getProportions() {
            return 1.5789474f;
        }
    },
    FACE_PHOTO {
        @Override
        public double getProportions() {
            return -1;
        }
    };


    public abstract double getProportions();

    /**
     * ID_CARD_FRONT and PASSPORT both give front.jpeg; residence permit, driver licence and both
     * OTHER sides fall to the default empty name.
     */
    public String getFilename() {
        switch (this) {
            case ID_CARD_FRONT:
                return "front.jpeg";
            case ID_CARD_BACK:
                return "back.jpeg";
            case PASSPORT:
                return "front.jpeg";
            case FACE_PHOTO:
                return "face.jpeg";
            default:
                return "";
        }
    }

    private boolean showFront = true;

}
