package es.draretro.draretro3ventas.core;

import java.util.AbstractList;
import java.util.List;

/**
 * Vista de una lista troceada en bloques consecutivos de un tamaño dado; el ultimo puede ser menor.
 * Los bloques son sublistas de la original, no copias.
 */
public class Partition<T> extends AbstractList<List<T>> {

    private final List<T> list;
    private final int chunkSize;

    private Partition(List<T> list, int chunkSize) {
        this.list = list;
        this.chunkSize = chunkSize;
    }

    /**
     * chunkSize must be greater than zero.
     */
    public static <T> Partition<T> ofSize(List<T> list, int chunkSize) {
        if (chunkSize <= 0)
            throw new IllegalArgumentException("chunkSize = " + chunkSize);
        return new Partition<>(list, chunkSize);
    }

    @Override
    public List<T> get(int index) {
        // For 10 items in blocks of 4: index 0 is [0,4), 1 is [4,8) and 2 is [8,10).
        int start = index * chunkSize;
        if (index < 0 || start >= list.size())
            throw new IndexOutOfBoundsException("index = " + index);
        return list.subList(start, Math.min(start + chunkSize, list.size()));
    }

    @Override
    public int size() {
        // Rounds up: (10 + 4 - 1) / 4 = 3. An empty list gives 0 blocks.
        return (list.size() + chunkSize - 1) / chunkSize;
    }
}
