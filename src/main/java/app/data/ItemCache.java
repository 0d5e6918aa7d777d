/*
 * Holds one process-wide raw list that is null until assigned and lives as long as the process.
 */
package app.data;

import java.util.List;

public class ItemCache {
    public static List items = null;
}
