/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern "MMM d, yyyy", with JSON
 * null mapping to null in both directions. FACTORY gives a new adapter only when the requested raw
 * type is exactly java.sql.Date and returns null otherwise, so Gson moves on to other factories.
 */
package app.gson.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateTypeAdapter extends TypeAdapter<Date> {
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			return typeToken.getRawType() == java.sql.Date.class ? (TypeAdapter<T>)new SqlDateTypeAdapter() : null;
		}
	};
	private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

	private SqlDateTypeAdapter() {}

	@Override
	public Date read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		String s = in.nextString();
		try {
			// SimpleDateFormat has mutable internal state, so parsing and formatting share one
			// lock on this adapter. The parsed java.util.Date is carried over through its
			// millisecond value.
			synchronized (this) {
				java.util.Date parsedDate = format.parse(s);
				return new Date(parsedDate.getTime());
			}
		} catch (ParseException e) {
			// Unparseable text becomes a JsonSyntaxException that quotes the text and gives the
			// JSON path of the value just read.
			throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in
				.getPreviousPath(), e);
		}
	}

	@Override
	public void write(JsonWriter out, Date value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}

		String dateString;

		synchronized (this) {
			dateString = format.format(value);
		}
		out.value(dateString);
	}
}
