/*
 * Gson adapter for java.sql.Timestamp that delegates to whatever adapter the same Gson instance
 * uses for java.util.Date, so timestamps follow that instance's date format. Reading converts the
 * returned Date to a Timestamp; writing passes the Timestamp straight through, since it is a Date
 * subclass.
 */
package app.gson.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is Timestamp
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      if (typeToken.getRawType() != Timestamp.class) {
        return null;
      }

      // The Date adapter is looked up when the adapter is created, so any date format configured
      // on this Gson applies.
      final TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
      return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateTypeAdapter);
    }
  };

  private final TypeAdapter<Date> dateAdapter;

  private SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override
  public Timestamp read(JsonReader in) throws IOException {
    // A null Date, such as one read from JSON null, stays null. Only milliseconds are carried
    // over, so no finer nanosecond part can be read back.
    Date date = dateAdapter.read(in);
    return date != null
      ? new Timestamp(date.getTime())
      : null;
  }

  @Override
  public void write(JsonWriter out, Timestamp value) throws IOException {
    dateAdapter.write(out, value);
  }
}
