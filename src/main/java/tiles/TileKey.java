/*
 * Identifies a tile by level, column and row, and carries its bounds and size as extra data.
 * equals and hashCode use only level, column and row, so keys that differ only in bounds or size
 * are equal and collide as map keys. The hash is 31-based over those three; for example, (1,2,3)
 * gives (31*1+2)*31+3 = 1026.
 */
package tiles;

public class TileKey {
    public int level;
    public int column;
    public int row;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int size;

    public TileKey() {
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass check means an instance of a subclass is never equal to a plain TileKey.
        if (obj == null || getClass() != obj.getClass()) return false;

        TileKey tiledSource = (TileKey) obj;

        if (level != tiledSource.level) return false;
        if (column != tiledSource.column) return false;
        return row == tiledSource.row;

    }

    @Override
    public int hashCode() {
        int result = level;
        result = 31 * result + column;
        result = 31 * result + row;
        return result;
    }

    /**
     * Leaves left, top, right and bottom at 0.
     */
    public TileKey(int level, int column, int row, int size) {
        this.level = level;
        this.column = column;
        this.row = row;
        this.size = size;
    }
}
