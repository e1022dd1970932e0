/*
 * Stand-in for the host platform's database: an in-memory store of business objects (id, type,
 * name, creation time, attributes with one or many values) and of the connections between them.
 * DomainObject and the model library stand-ins read and write the same store.
 */
package matrix.db;

import com.matrixone.apps.domain.util.FrameworkException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ObjectStore
{
    private static class BusinessObject
    {
        String type;
        String name;
        long created = System.currentTimeMillis();
        Map<String, List<String>> attributes = new LinkedHashMap<String, List<String>>();
    }

    private static class Connection
    {
        String from;
        String relationship;
        String to;
    }

    private final Map<String, BusinessObject> objects = new LinkedHashMap<String, BusinessObject>();
    private final List<Connection> connections = new ArrayList<Connection>();
    private int lastId = 0;

    /** Creates an object and returns its id, of the form "n.n.n.n". */
    public String create(String type, String name)
    {
        BusinessObject object = new BusinessObject();
        object.type = type;
        object.name = name;
        String id = "0.0.0." + (++lastId);
        objects.put(id, object);
        return id;
    }

    /** Creates an object with the type, name and attributes of another one, but no connections. */
    public String copy(String id) throws FrameworkException
    {
        BusinessObject source = get(id);
        String copyId = create(source.type, source.name);
        for (Map.Entry<String, List<String>> attribute : source.attributes.entrySet()) {
            setAttributeValues(copyId, attribute.getKey(), attribute.getValue());
        }
        return copyId;
    }

    /** The type of an object, or null when no object has this id. */
    public String getType(String id)
    {
        BusinessObject object = objects.get(id);
        return object == null ? null : object.type;
    }

    public String getName(String id) throws FrameworkException
    {
        return get(id).name;
    }

    public void setName(String id, String name) throws FrameworkException
    {
        get(id).name = name;
    }

    public long getCreated(String id) throws FrameworkException
    {
        return get(id).created;
    }

    /** The first value of an attribute, or "" when it has none. */
    public String getAttribute(String id, String attribute) throws FrameworkException
    {
        List<String> values = getAttributeValues(id, attribute);
        return values.isEmpty() ? "" : values.get(0);
    }

    public List<String> getAttributeValues(String id, String attribute) throws FrameworkException
    {
        List<String> values = get(id).attributes.get(attribute);
        return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    public boolean hasAttribute(String id, String attribute) throws FrameworkException
    {
        return get(id).attributes.containsKey(attribute);
    }

    public void setAttribute(String id, String attribute, String value) throws FrameworkException
    {
        List<String> values = new ArrayList<String>();
        values.add(value);
        setAttributeValues(id, attribute, values);
    }

    public void setAttributeValues(String id, String attribute, List<String> values) throws FrameworkException
    {
        get(id).attributes.put(attribute, new ArrayList<String>(values));
    }

    /** Deletes an object with all its connections. */
    public void delete(String id) throws FrameworkException
    {
        get(id);
        objects.remove(id);
        connections.removeIf(c -> c.from.equals(id) || c.to.equals(id));
    }

    /** The ids of the objects of a type ("*" for all), in creation order. */
    public List<String> findObjects(String type)
    {
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, BusinessObject> entry : objects.entrySet()) {
            if (type.equals("*") || entry.getValue().type.equals(type)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    public void connect(String from, String relationship, String to) throws FrameworkException
    {
        get(from);
        get(to);
        Connection connection = new Connection();
        connection.from = from;
        connection.relationship = relationship;
        connection.to = to;
        connections.add(connection);
    }

    public void disconnect(String from, String relationship, String to)
    {
        connections.removeIf(c -> c.from.equals(from) && c.relationship.equals(relationship) && c.to.equals(to));
    }

    /** The objects that this one is connected to by a relationship ("*" for any), in connection order. */
    public List<String> getTo(String from, String relationship)
    {
        List<String> ids = new ArrayList<String>();
        for (Connection c : connections) {
            if (c.from.equals(from) && (relationship.equals("*") || c.relationship.equals(relationship))) {
                ids.add(c.to);
            }
        }
        return ids;
    }

    /** The objects connected to this one by a relationship ("*" for any), in connection order. */
    public List<String> getFrom(String to, String relationship)
    {
        List<String> ids = new ArrayList<String>();
        for (Connection c : connections) {
            if (c.to.equals(to) && (relationship.equals("*") || c.relationship.equals(relationship))) {
                ids.add(c.from);
            }
        }
        return ids;
    }

    private BusinessObject get(String id) throws FrameworkException
    {
        BusinessObject object = objects.get(id);
        if (object == null) {
            throw new FrameworkException("No business object with id " + id);
        }
        return object;
    }
}
