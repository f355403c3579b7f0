/*
 * Lets Simple XML convert Date fields to and from text with the supplied DateFormat, which read
 * and write share; a parse failure propagates as an exception.
 */
package org.pritetix.misc;

import java.text.DateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

public class DateTransform implements Transform<Date> {
    private DateFormat format;

    public DateTransform(DateFormat format) {
        this.format = format;
    }

    @Override
    public Date read(String value) throws Exception {
        return format.parse(value);
    }

    @Override
    public String write(Date value) throws Exception {
        return format.format(value);
    }
}
