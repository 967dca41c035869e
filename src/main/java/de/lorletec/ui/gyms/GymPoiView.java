/*
 * Interface through which map views receive search-result POIs, either appending or replacing
 * them, and clear them.
 */
package de.lorletec.ui.gyms;

import de.lorletec.core.model.poi.SearchResultPoi;

import java.util.List;

public interface GymPoiView {

    void addPois(List<SearchResultPoi> series, boolean clear);
    void clear();
    void clearMarkers();
}
