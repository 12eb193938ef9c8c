#!/usr/bin/env python3
"""Stand-in for the shop's backend, which cannot be had here; NOT the real service.

A small HTTPS server (Python 3 standard library only) answering every endpoint the app calls under
/manage/api/ with {"status": 1|0, "message": "...", "data": ...}. It holds its data in memory,
seeded from backend-data.json next to this file. Field names are those of the app's dao classes.
Usage: backend.py [port]  (or BACKEND_PORT; default 443); certificate from .run/cert.pem + key.pem.
"""
import json, os, random, secrets, ssl, sys, threading, time, traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "backend-data.json"), encoding="utf-8") as f:
    DB = json.load(f)
TOKENS = {}   # token -> user id
CODES = {}    # email -> reset code
MESSAGES = []  # contact messages
LOCK = threading.Lock()


class Fail(Exception):
    """Ends a handler with status 0 and this German message."""


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def next_id(rows):
    return str(max([int(r["id"]) for r in rows] + [0]) + 1)


def need(b, *names):
    for n in names:
        if str(b.get(n) or "").strip() == "":
            raise Fail("Bitte füllen Sie das Feld „%s“ aus." % n)


def find(rows, rid, msg):
    for r in rows:
        if str(r["id"]) == str(rid):
            return r
    raise Fail(msg)


def branch(b):
    need(b, "branch_id")
    return find(DB["branches"], b["branch_id"], "Filiale nicht gefunden.")


def user(h, b):
    """The caller: by the TOKENAUTH header, else by user_id in the body."""
    uid = TOKENS.get(h.headers.get("TOKENAUTH") or "") or b.get("user_id")
    if not uid:
        raise Fail("Bitte melden Sie sich an.")
    return find(DB["users"], uid, "Benutzer nicht gefunden. Bitte melden Sie sich erneut an.")


def login_vo(u, token):
    return {k: u[k] for k in ("id", "first_name", "last_name", "email", "phone")} | {"token": token}


def new_token(u):
    t = secrets.token_hex(16)
    TOKENS[t] = u["id"]
    return t


def by_email(email):
    return next((u for u in DB["users"] if u["email"].lower() == str(email).strip().lower()), None)


def address(h, b):
    aid = b.get("id") or b.get("address_id") or b.get("order_delivery_address_id")
    if not aid:
        raise Fail("Bitte wählen Sie eine Adresse.")
    a = find(DB["addresses"], aid, "Adresse nicht gefunden.")
    if a["user_id"] != user(h, b)["id"]:
        raise Fail("Adresse nicht gefunden.")
    return a


ADDRESS_FIELDS = ("name", "address1", "googleAddress", "city", "postcode", "mobile")
PROFILE_FIELDS = ("first_name", "last_name", "email", "phone")
KINDS = {"pickup": "is_pickup", "delivery": "is_delivery", "locker": "is_cool_locker"}


# ---- handlers: (handler, body) -> (message, data) ----

def company_details(h, b):
    return "OK", DB["company"]


def branch_list(h, b):
    return "OK", [x for x in DB["branches"] if x["status"] == "1"]


def branch_view(h, b):
    x = branch(b)
    return "OK", x | {"isDelivery": x["is_delivery"], "isPickup": x["is_pickup"]}


def category_list(h, b):
    bid = branch(b)["id"]
    return "OK", [c for c in DB["categories"] if c["branch_id"] == bid]


def item_list(h, b):
    br = branch(b)
    cid = str(b.get("category_id") or "")
    cats = {cid} | {str(s["id"]) for c in DB["categories"] if str(c["id"]) == cid for s in c["subCategory"]}
    items = [i | {"branch": {k: br[k] for k in ("id", "name", "address")}} for i in DB["items"]
             if i["branch_id"] == br["id"] and (not cid or i["category_id"] in cats)]
    return ("OK" if items else "Keine Artikel gefunden."), items


def login(h, b):
    need(b, "email", "password")
    u = by_email(b["email"])
    if not u or u["password"] != b["password"]:
        raise Fail("E-Mail-Adresse oder Passwort ist falsch.")
    return "Erfolgreich angemeldet.", login_vo(u, new_token(u))


def sign_up(h, b):
    need(b, "first_name", "last_name", "email", "phone", "password")
    if by_email(b["email"]):
        raise Fail("Diese E-Mail-Adresse ist bereits registriert.")
    u = {k: str(b[k]).strip() for k in PROFILE_FIELDS} | {"id": next_id(DB["users"]), "password": b["password"]}
    DB["users"].append(u)
    return "Registrierung erfolgreich.", login_vo(u, new_token(u))


def forgot_password(h, b):
    need(b, "email")
    u = by_email(b["email"])
    if not u:
        raise Fail("Diese E-Mail-Adresse ist nicht registriert.")
    CODES[u["email"]] = code = "%06d" % random.randrange(10 ** 6)
    print("reset code for %s: %s" % (u["email"], code), flush=True)
    return "Der Code wurde an Ihre E-Mail-Adresse gesendet.", None


def reset_password(h, b):
    need(b, "email", "code", "password")
    u = by_email(b["email"])
    if not u or CODES.get(u["email"]) != str(b["code"]).strip():
        raise Fail("Der Code ist ungültig.")
    if b.get("verifyPassword") not in (None, b["password"]):
        raise Fail("Die Passwörter stimmen nicht überein.")
    del CODES[u["email"]]
    u["password"] = b["password"]
    return "Ihr Passwort wurde geändert. Bitte melden Sie sich an.", None


def change_password(h, b):
    u = user(h, b)
    need(b, "oldPassword", "password", "verifyPassword")
    if u["password"] != b["oldPassword"]:
        raise Fail("Das alte Passwort ist falsch.")
    if b["password"] != b["verifyPassword"]:
        raise Fail("Die Passwörter stimmen nicht überein.")
    u["password"] = b["password"]
    return "Ihr Passwort wurde geändert.", None


def update_settings(h, b):
    u = user(h, b)
    other = b.get("email") and by_email(b["email"])
    if other and other is not u:
        raise Fail("Diese E-Mail-Adresse ist bereits registriert.")
    u.update({k: str(b[k]).strip() for k in PROFILE_FIELDS if str(b.get(k) or "").strip()})
    token = h.headers.get("TOKENAUTH") or ""
    return "Ihre Daten wurden gespeichert.", login_vo(u, token if TOKENS.get(token) == u["id"] else new_token(u))


def logout(h, b):
    u, token = user(h, b), h.headers.get("TOKENAUTH") or ""
    for t in [token] if TOKENS.get(token) == u["id"] else [t for t, uid in TOKENS.items() if uid == u["id"]]:
        del TOKENS[t]
    return "Sie wurden abgemeldet.", None


def address_list(h, b):
    uid = user(h, b)["id"]
    return "OK", [a for a in DB["addresses"] if a["user_id"] == uid]


def address_create(h, b):
    uid = user(h, b)["id"]
    need(b, "address1", "city", "postcode")
    a = {k: str(b.get(k) or "") for k in ADDRESS_FIELDS} | {"id": next_id(DB["addresses"]), "user_id": uid}
    DB["addresses"].append(a)
    return "Die Adresse wurde gespeichert.", a


def address_update(h, b):
    a = address(h, b)
    need(b, "address1", "city", "postcode")
    a.update({k: str(b[k]) for k in ADDRESS_FIELDS if k in b})
    return "Die Adresse wurde geändert.", a


def address_delete(h, b):
    DB["addresses"].remove(address(h, b))
    return "Die Adresse wurde gelöscht.", None


def delivery_price(h, b):
    br, a = branch(b), address(h, b)
    if br["is_delivery"] != "1":
        raise Fail("Diese Filiale liefert nicht.")
    prices = DB["delivery_prices"].get(br["id"], {})
    return "OK", {"deliveryCharge": prices.get(a["postcode"], prices.get("default", 0))}


def offers_list(h, b):
    bid = branch(b)["id"]
    try:
        value = float(b.get("cart_value") or 0)
    except ValueError:
        raise Fail("Ungültiger Warenkorbwert.")
    return "OK", [o for o in DB["offers"] if o["branch_id"] == bid and o["min_cart_value"] <= value]


def order_update(h, b):
    d = b.get("data")
    if not isinstance(d, dict):
        raise Fail("Keine Bestelldaten erhalten.")
    need(d, "user_id", "branch_id")
    u = find(DB["users"], d["user_id"], "Benutzer nicht gefunden. Bitte melden Sie sich erneut an.")
    br = branch(d)
    if not d.get("orderItem"):
        raise Fail("Ihr Warenkorb ist leer.")
    kind = d.get("delivery_type") or "pickup"
    if br.get(KINDS.get(kind, "")) != "1":
        raise Fail("Diese Bestellart bietet die Filiale nicht an.")
    a = {}
    if kind == "delivery":
        a = find([x for x in DB["addresses"] if x["user_id"] == u["id"]], d.get("order_delivery_address_id"),
                 "Bitte wählen Sie eine Lieferadresse.")
    oid = next_id(DB["orders"])
    o = {k: "0.00" for k in ("item_total", "vat", "delivery_charge", "total_discount_amount", "total_amount")} | d | {
        "id": oid, "order_id": oid, "user_id": u["id"], "company_id": br["company_id"], "name": br["name"],
        "address": br["address"], "price_visible": br["price_visible"], "delivery_type": kind,
        "order_date": d.get("order_date") or now(), "comments": d.get("comments") or "",
        "payment_type": b.get("payment_type") or b.get("paymentType") or d.get("payment_type") or "",
        "abhol_tan": "%04d" % random.randrange(10 ** 4) if kind == "locker" else "",
        "delivery_address": a.get("address1"), "delivery_city": a.get("city"), "delivery_state": None,
        "delivery_postcode": a.get("postcode"), "delivery_phone": a.get("mobile")}
    DB["orders"].append(o)
    msg = "Vielen Dank für Ihre Bestellung! Ihre Bestellnummer ist %s." % oid
    return msg, {"order_id": oid, "thank_you_msg": msg}


def world_pay(h, b):
    raise Fail("Zahlung nicht möglich.")


def orders_list(h, b):
    uid = user(h, b)["id"]
    rows = sorted((o for o in DB["orders"] if o["user_id"] == uid), key=lambda o: int(o["id"]), reverse=True)
    return "OK", [{k: o[k] for k in ("order_id", "order_date", "name", "address", "total_amount", "branch_id")} for o in rows]


def order_view(h, b):
    need(b, "order_id")
    caller = TOKENS.get(h.headers.get("TOKENAUTH") or "")
    o = next((o for o in DB["orders"] if o["id"] == str(b["order_id"]) and caller in (None, o["user_id"])), None)
    return ("OK", o) if o else ("Bestellung nicht gefunden.", {})


def review_create(h, b):
    br, u = branch(b), user(h, b)
    need(b, "review_subject")
    try:
        rating = float(b.get("rating") or 0)
    except ValueError:
        rating = 0
    if not 0 < rating <= 5:
        raise Fail("Bitte geben Sie eine Bewertung ab.")
    DB["reviews"].append({"id": next_id(DB["reviews"]), "branch_id": br["id"], "user_id": u["id"],
                          "user_name": "%s %s." % (u["first_name"], u["last_name"][:1]), "rating": "%.1f" % rating,
                          "review_subject": b["review_subject"], "review_text": b.get("review_text") or "",
                          "created_date": now()})
    return "Vielen Dank für Ihre Bewertung.", None


def reviews_list(h, b):
    bid = branch(b)["id"]
    return "OK", sorted((r for r in DB["reviews"] if r["branch_id"] == bid), key=lambda r: int(r["id"]), reverse=True)


def reach_us(h, b):
    need(b, "name", "email", "phone", "message")
    MESSAGES.append({k: b[k] for k in ("name", "email", "phone", "message")} | {"created_date": now()})
    return "Vielen Dank für Ihre Nachricht. Wir melden uns bei Ihnen.", None


ROUTES = {
    "companyDetails": company_details, "branch/list": branch_list, "branch/view": branch_view,
    "menucategory/list": category_list, "menuitem/list": item_list,
    "login": login, "signUp": sign_up, "forgotPassword": forgot_password, "resetPassword": reset_password,
    "changePassword": change_password, "setting/update": update_settings, "logout": logout,
    "deliveryaddress/list": address_list, "deliveryaddress/create": address_create,
    "deliveryaddress/update": address_update, "orderDeliveryAddress/delete": address_delete,
    "getDeliveryPrice": delivery_price, "offers/list": offers_list,
    "order/update": order_update, "worldPay": world_pay, "orders/list": orders_list, "order/view": order_view,
    "review/create": review_create, "reviews/list": reviews_list, "ReachUs": reach_us,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, code, status, message, data=None):
        out = json.dumps({"status": status, "message": message, "data": data}, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = self.path.split("?")[0].strip("/")
        route = ROUTES.get(path[len("manage/api/"):] if path.startswith("manage/api/") else path)
        if not route:
            return self.answer(404, 0, "Unbekannte Anfrage.")
        try:
            body = json.loads(raw or b"{}")
            if not isinstance(body, dict):
                raise ValueError
        except ValueError:
            return self.answer(400, 0, "Ungültige Anfrage.")
        try:
            with LOCK:
                status, (message, data) = 1, route(self, body)
        except Fail as e:
            status, message, data = 0, str(e), None
        except Exception:
            traceback.print_exc()
            return self.answer(500, 0, "Interner Fehler.")
        self.answer(200, status, message, data)

    do_GET = do_POST


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("BACKEND_PORT", 443))
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(HERE, ".run", "cert.pem"), os.path.join(HERE, ".run", "key.pem"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.socket = ctx.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print("backend stand-in on https://127.0.0.1:%d/manage/api/" % port, flush=True)
    server.serve_forever()
