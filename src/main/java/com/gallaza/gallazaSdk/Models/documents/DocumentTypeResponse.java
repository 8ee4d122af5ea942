/*
 * Holds one document type and its steps from the server's document-types list. It has no setters
 * or constructor, so only Gson fills its fields.
 */
package com.gallaza.gallazaSdk.Models.documents;

import com.gallaza.gallazaSdk.Models.DocumentTypeEnum;
import com.gallaza.gallazaSdk.Models.Step;

import java.util.List;

public class DocumentTypeResponse {

    private DocumentTypeEnum documentType;

    private List<Step> steps;

    public DocumentTypeEnum getDocumentType() {
        return documentType;
    }

    public List<Step> getSteps() {
        return steps;
    }
}
