// Stand-in for the app's server (tests and local runs only): the merchandise shop, its carts, addresses, cards and orders.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): a few seeded products, each user's cart (one line a product and options
 * choice), shipping addresses in the countries the shop ships to, saved cards (only what the card step's form sends:
 * no card number reaches the server and nothing is charged), and orders made from the cart, which empty it. Shipping
 * costs the same flat amount to every country; an order's amount is the cart's price and tax plus shipping.
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    record Product(int id, String name, String description, float price, float tax, int stock) {
    }

    record Country(String name, String isoCode) {
    }

    static final float SHIPPING_COST = 5f;

    static final class Line {
        Product product;
        String options, thumbnail;
        int quantity;
    }

    static final class Order {
        int id, userId;
        Instant date = Instant.now();
        float amount;
        ObjectNode address;
        final List<Line> lines = new ArrayList<>();
    }

    static final class State {
        final Map<Integer, Product> products = new LinkedHashMap<>();
        final List<Country> countries = List.of(new Country("France", "FR"), new Country("Germany", "DE"),
                new Country("United States", "US"));
        final Map<Integer, List<Line>> carts = new HashMap<>();
        final Map<Integer, List<ObjectNode>> addresses = new HashMap<>();
        final Map<Integer, List<ObjectNode>> cards = new HashMap<>();
        final Map<Integer, Order> orders = new LinkedHashMap<>();
        int nextAddressId = 1, nextCardId = 1, nextOrderId = 1;

        State() {
            for (Product p : List.of(new Product(1, "Harbor Lights Mug", "A mug with the lighthouse.", 12.5f, 2.5f, 20),
                    new Product(2, "Harbor Lights T-Shirt", "The lighthouse on cotton.", 20f, 4f, 5),
                    new Product(3, "Night Shift Poster", "The night crew, 50 x 70 cm.", 8f, 1.6f, 0)))
                products.put(p.id, p);
        }

        List<Line> cart(User u) {
            return carts.computeIfAbsent(u.id, k -> new ArrayList<>());
        }

        List<ObjectNode> addresses(User u) {
            return addresses.computeIfAbsent(u.id, k -> new ArrayList<>());
        }

        List<ObjectNode> cards(User u) {
            return cards.computeIfAbsent(u.id, k -> new ArrayList<>());
        }

        Product product(String id) {
            Product p = products.get(Request.parseInt(id, "product id"));
            if (p == null)
                throw Reply.notFound("product " + id);
            return p;
        }
    }

    static void register(Router v2) {
        v2.get("/shop/product/{productId}", req -> product(req, req.store.shop.product(req.param("productId")), null));
        v2.get("/shop/product/{productId}/similar", req -> {
            Product p = req.store.shop.product(req.param("productId"));
            List<Product> others = req.store.shop.products.values().stream().filter(o -> o != p).toList();
            return Paging.rest(req, others, 12, o -> product(req, o, null));
        });
        v2.get("/shop/products/recommended", req -> Paging.rest(req, new ArrayList<>(req.store.shop.products.values()), 12,
                p -> product(req, p, null)));
        v2.get("/shop/shipment_countries", req -> Json.arr(req.store.shop.countries.stream()
                .map(c -> Json.obj().put("name", c.name).put("iso_code", c.isoCode)).toList()));

        v2.get("/user/{userId}/cart", req -> cart(req, req.self("userId")));
        v2.post("/user/{userId}/cart", req -> {
            User me = req.self("userId");
            Product p = req.store.shop.product(req.required("product_id"));
            if (p.stock <= 0)
                return Reply.ko(p.name + " is sold out");
            Line l = line(req, me, p);
            if (l == null) {
                l = new Line();
                l.product = p;
                l.options = req.param("options", "[]");
                req.store.shop.cart(me).add(l);
            }
            l.thumbnail = req.param("thumbnail");
            l.quantity += req.intParam("quantity", 1);
            return Reply.ok();
        });
        v2.put("/user/{userId}/cart", req -> {
            User me = req.self("userId");
            Line l = line(req, me, req.store.shop.product(req.required("product_id")));
            if (l == null)
                throw Reply.notFound("cart line");
            l.quantity += req.intParam("quantity_diff");
            if (l.quantity <= 0)
                req.store.shop.cart(me).remove(l);
            return Reply.ok();
        });
        v2.delete("/user/{userId}/cart", req -> {
            User me = req.self("userId");
            Line l = line(req, me, req.store.shop.product(req.required("product_id")));
            if (l == null)
                throw Reply.notFound("cart line");
            req.store.shop.cart(me).remove(l);
            return Reply.ok();
        });

        v2.get("/user/{userId}/addresses", req -> Json.arr(new ArrayList<JsonNode>(req.store.shop.addresses(req.self("userId")))));
        v2.post("/user/{userId}/address", req -> {
            User me = req.self("userId");
            String iso = req.required("country_iso_code");
            if (req.store.shop.countries.stream().noneMatch(c -> c.isoCode.equals(iso)))
                return Reply.ko("The shop does not ship to " + req.param("country"));
            ObjectNode a = Json.obj().put("id", req.store.shop.nextAddressId++);
            for (String f : List.of("name", "nickname", "first_line", "second_line", "city", "state", "zip_code", "country",
                    "country_iso_code", "phone_number"))
                a.put(f, req.param(f));
            a.put("email", req.param("mail")).put("shipping_cost", SHIPPING_COST)
                    .put("estimated_shipping_date", day(7));
            setDefault(req.store.shop.addresses(me), a, req.flag("is_default"));
            return a.deepCopy().put("result", "OK");
        });

        v2.get("/user/{userId}/credit_cards", req -> Json.arr(new ArrayList<JsonNode>(req.store.shop.cards(req.self("userId")))));
        v2.post("/user/{userId}/credit_card", req -> {
            User me = req.self("userId");
            req.required("stripe_token");
            ObjectNode card = Json.obj().put("id", req.store.shop.nextCardId++).put("card_type", req.param("card_type"))
                    .put("exp_month", req.intParam("exp_month")).put("exp_year", req.intParam("exp_year"));
            setDefault(req.store.shop.cards(me), card, req.flag("is_default"));
            return card.deepCopy().put("result", "OK");
        });

        v2.post("/user/{userId}/cart/order", req -> {
            User me = req.self("userId");
            ObjectNode address = byId(req.store.shop.addresses(me), req.intParam("user_address_id"), "address");
            byId(req.store.shop.cards(me), req.intParam("credit_card_id"), "card");
            List<Line> cart = req.store.shop.cart(me);
            if (cart.isEmpty())
                return Reply.ko("Your cart is empty");
            Order o = new Order();
            o.id = req.store.shop.nextOrderId++;
            o.userId = me.id;
            o.address = address.deepCopy();
            o.lines.addAll(cart);
            o.amount = price(cart) + SHIPPING_COST;
            cart.clear();
            req.store.shop.orders.put(o.id, o);
            return order(req, o);
        });
        v2.get("/order/{orderId}", req -> {
            Order o = req.store.shop.orders.get(req.intParam("orderId"));
            if (o == null || o.userId != req.requireUser().id)
                throw Reply.notFound("order " + req.param("orderId"));
            return order(req, o);
        });
    }

    /** The cart line of that product with the options the request names (compared as JSON), or null. */
    private static Line line(Request req, User me, Product p) {
        JsonNode options = Json.parse(req.param("options", "[]"));
        return req.store.shop.cart(me).stream().filter(l -> l.product == p && Json.parse(l.options).equals(options))
                .findFirst().orElse(null);
    }

    private static void setDefault(List<ObjectNode> all, ObjectNode added, boolean isDefault) {
        if (isDefault || all.isEmpty())
            all.forEach(o -> o.put("is_default", false));
        added.put("is_default", isDefault || all.isEmpty());
        all.add(added);
    }

    private static ObjectNode byId(List<ObjectNode> all, int id, String what) {
        return all.stream().filter(o -> o.path("id").asInt() == id).findFirst()
                .orElseThrow(() -> Reply.fail(400, "unknown " + what + " " + id));
    }

    /** A day from today, as the shop's dates go (yyyy-MM-dd). */
    private static String day(int fromToday) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(fromToday).toString();
    }

    private static float price(List<Line> lines) {
        return (float) lines.stream().mapToDouble(l -> (l.product.price + l.product.tax) * l.quantity).sum();
    }

    /** RestProduct; a cart or order line adds its quantity, options and thumbnail; the viewer's last order of it. */
    private static ObjectNode product(Request req, Product p, Line line) {
        Views v = new Views(req);
        ObjectNode o = Json.obj().put("type", "product").put("id", String.valueOf(p.id)).put("name", p.name)
                .put("description", p.description).put("price", p.price).put("tax", p.tax).put("currency", "EUR")
                .put("available_stock", p.stock).put("min_shipping_date", day(5)).put("max_shipping_date", day(9))
                .put("estimated_shipping_date", day(7));
        o.set("images", Json.arr().add(Json.obj().put("url", v.imageUrl("products/" + p.id + ".png")).put("width", 1).put("height", 1)));
        if (line != null) {
            o.put("quantity", line.quantity).put("thumbnail", line.thumbnail);
            o.set("options", Json.parse(line.options));
        } else if (v.viewer != null) {
            req.store.shop.orders.values().stream().filter(x -> x.userId == v.viewer.id && x.lines.stream().anyMatch(l -> l.product == p))
                    .reduce((a, b) -> b).ifPresent(x -> o.set("last_order", Json.obj().put("id", x.id).put("order_date", Json.date(x.date))));
        }
        return o;
    }

    private static ObjectNode cart(Request req, User me) {
        List<Line> cart = req.store.shop.cart(me);
        ObjectNode o = Json.obj().put("result", "OK").put("currency", "EUR").put("shipping_cost", SHIPPING_COST);
        o.set("products", Json.arr(cart.stream().map(l -> product(req, l.product, l)).toList()));
        return o;
    }

    /** RestOrder. */
    private static ObjectNode order(Request req, Order x) {
        ObjectNode o = Json.obj().put("result", "OK").put("id", x.id).put("order_date", Json.date(x.date))
                .put("amount", x.amount).put("currency", "EUR");
        o.set("shipping_address", x.address);
        o.set("products", Json.arr(x.lines.stream().map(l -> product(req, l.product, l)).toList()));
        return o;
    }
}
