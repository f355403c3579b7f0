package app.gson.sql;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

public final class SqlTypes {
	/**
	 * True if the java.sql classes are present in the classpath.
	 */
	public static final boolean SQL_DATE_SUPPORTED;
	static {
		// Probing by name lets platforms without java.sql report false instead of failing to load
		// this class.
		boolean isSqlDateSupported;
		try {
			Class.forName("java.sql.Date");
			isSqlDateSupported = true;
		} catch (ClassNotFoundException cnfe) {
			isSqlDateSupported = false;
		}
		SQL_DATE_SUPPORTED = isSqlDateSupported;
	}

	// Factory for java.sql.Date, requires that java.sql.* classes are available
	public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateFactory;

	// Factory for java.sql.Timestamp, requires that java.sql.* classes are available
	public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampFactory;

	// Factory for java.sql.Date, requires that java.sql.* classes are available
	public static TypeAdapterFactory sqlDateAdapterFactory;

	// Factory for java.sql.Time, requires that java.sql.* classes are available
	public static TypeAdapterFactory sqlTimeAdapterFactory;

	// Factory for java.sql.Timestamp, requires that java.sql.* classes are available
	public static TypeAdapterFactory sqlTimestampAdapterFactory;

	static {
		// When unsupported, all five fields stay null, so callers must check SQL_DATE_SUPPORTED or
		// null before use.
		if (SQL_DATE_SUPPORTED) {
			// Both factories convert a parsed java.util.Date by its millisecond value.
			sqlDateFactory = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
				@Override
				protected Date deserialize(java.util.Date date) {
					return new Date(date.getTime());
				}
			};
			sqlTimestampFactory = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
				@Override
				protected Timestamp deserialize(java.util.Date date) {
					return new Timestamp(date.getTime());
				}
			};
			sqlDateAdapterFactory = SqlDateTypeAdapter.FACTORY;
			sqlTimeAdapterFactory = SqlTimeTypeAdapter.FACTORY;
			sqlTimestampAdapterFactory = SqlTimestampTypeAdapter.FACTORY;
		} else {
			sqlDateFactory = null;
			sqlTimestampFactory = null;
			sqlDateAdapterFactory = null;
			sqlTimeAdapterFactory = null;
			sqlTimestampAdapterFactory = null;
		}
	}
}
