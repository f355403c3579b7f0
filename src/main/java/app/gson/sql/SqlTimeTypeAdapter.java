/*
 * Gson adapter for java.sql.Time using the 12-hour pattern "hh:mm:ss a", so for example 03:07:09
 * PM is read and written as that text. FACTORY answers only for the exact java.sql.Time class and
 * returns null for any other type. JSON null maps to null in both directions.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			return typeToken.getRawType() == java.sql.Time.class ? (TypeAdapter<T>)new SqlTimeTypeAdapter() : null;
		}
	};
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	private SqlTimeTypeAdapter() {}

	@Override
	public Time read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		String s = in.nextString();
		try {
			// The lock guards the shared SimpleDateFormat. Because the pattern has no date part,
			// the parsed milliseconds fall on the first day of the epoch in the default time zone.
			synchronized (this) {
				java.util.Date date = format.parse(s);
				return new Time(date.getTime());
			}
		} catch (ParseException e) {
			// A string that does not match the pattern raises a JsonSyntaxException naming the
			// text and the JSON path.
			throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in
				.getPreviousPath(), e);
		}
	}

	@Override
	public void write(JsonWriter out, Time value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		String timeString;
		synchronized (this) {
			timeString = format.format(value);
		}
		out.value(timeString);
	}
}
