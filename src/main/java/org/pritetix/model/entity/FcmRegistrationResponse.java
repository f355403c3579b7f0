/*
 * Maps the push service's registration reply onto a Status enum with Simple XML; strict is false,
 * so other elements in the reply are ignored.
 */
package org.pritetix.model.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The XML answer of the push service's register and unregister calls, e.g.
 * {@code <RegistrationResponse><Status>Success</Status></RegistrationResponse>}.
 */
@Root(name = "RegistrationResponse", strict = false)
public class FcmRegistrationResponse {

    public enum Status {
        Success,
        Failure
    }

    /**
     * Null when the Status element is absent, so callers must handle null as well as the two enum
     * values.
     */
    @Element(name = "Status", required = false)
    private Status status;

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "FcmRegistrationResponse{status=" + status + "}";
    }
}
