package errors;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class ErrorFormatterTest {

    @Test
    public void formatsTheWrappedErrorWithItsCauses() {
        IOException error = new IOException("read failed", new SocketTimeoutException("timeout"));
        // As BreadcrumbErrorTransformer bundles it, then delivered with no subscriber.
        Throwable wrapped = new UndeliverableException(
                new CompositeException(error, new RuntimeException("breadcrumb")));

        assertEquals("IOException: read failed; caused by SocketTimeoutException: timeout",
                ErrorFormatter.format(wrapped));
    }
}
