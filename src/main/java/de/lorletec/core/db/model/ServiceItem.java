/*
 * Selectable list entry built from a plain title, a GymRegion, a Service or a DefaultService; each
 * of these constructors leaves it unselected. Parceler can pass it between components.
 */
package de.lorletec.core.db.model;

import de.lorletec.core.model.gyms.Service;
import de.lorletec.ui.gyms.GymRegion;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import project.DefaultService;

import app.feed2.ImageUrls;

import app.ui.EmptyUtils;

@Parcel
public class ServiceItem {
    public String imageUrl;
    public String description;
    public String id;
    public String title;
    public boolean selected;

    /**
     * ServiceItem$$Parcelable.read needs this constructor to create the item before setting its
     * fields.
     */
    public ServiceItem() {
    }

    /**
     * The title doubles as the id, so two items with the same title share an id.
     */
    public ServiceItem(String title) {
        this.title = title;
        this.id = title;
        this.selected = false;
    }

    public ServiceItem(GymRegion region) {
        this.title = region.name;
        // id comes from the region's toString(), and the title from its name field.
        this.id = region.toString();
        this.selected = false;
    }

    public ServiceItem(Service service) {
        this.title = service.getTitle();
        this.id = service.getId();
        this.description = service.getDescription();
        this.imageUrl = ImageUrls.getImageUrl(service.media, null);
        this.selected = false;
    }

    public ServiceItem(DefaultService s) {
        this.title = s.title;
        this.id = s.id;
        this.description = s.desc;
        this.imageUrl = ImageUrls.getImageUrl(s.media, null);
        this.selected = false;
    }

    /**
     * When EmptyUtils reports the input as empty, a new empty list is returned rather than null.
     * Otherwise the result holds one item per service in input order, with its capacity sized up
     * front.
     */
    public static ArrayList<ServiceItem> fromList(List<Service> services) {
        if (EmptyUtils.isEmpty(services)) {
            return new ArrayList<>();
        }
        ArrayList<ServiceItem> list = new ArrayList<>(services.size());
        for (Service service : services) {
            list.add(new ServiceItem(service));
        }
        return list;
    }
}
