#!/usr/bin/env python3
"""Local stand-in for the app's server: answers every endpoint of ApiService
(ai/taldatec/app/data/remote/api/ApiService.kt) on this machine, with the Python standard library.

Accounts, tokens, e-mail verification and password reset links live in memory; passwords are
kept as salted PBKDF2 hashes. The config, the core-data catalogue and resources, the paywall
catalogue and the recipients template come from stubs/data/catalogue.json.

Sign-in and billing services are plain stand-ins: social sign-in takes only tokens that this
server issued (POST stub/social-token), and purchase verification answers unpaid. For the billing
stand-in of the app (stubs/java/billing), GET stub/play-products gives the Play product details of
the paywall catalogue's products.

    python3 stubs/server.py [--port 8080] [--data stubs/data/catalogue.json] [--link-base https://service.example/]

It prints "listening on http://localhost:PORT/" once it accepts requests (--port 0 picks a free
port). Point the app at it with the system property taldatec.api.base-url.
"""
import argparse
import datetime
import hashlib
import hmac
import io
import json
import os
import re
import secrets
import sys
import threading
import time
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

EMAIL = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
LINK_LIFETIME = 3600


class ApiError(Exception):
    """An error reply: HTTP status, the envelope's code and message, and field errors."""

    def __init__(self, status, code, message, errors=None):
        super().__init__(message)
        self.status, self.code, self.message, self.errors = status, code, message, errors


def invalid(**fields):
    return ApiError(422, "validation_error", "The given data was invalid.",
                    [{"name": k, "message": v} for k, v in fields.items()])


class Server:
    """The accounts and the catalogue, shared by the request threads under one lock."""

    def __init__(self, catalogue, base_url=""):
        self.catalogue = catalogue
        self.base_url = base_url
        self.lock = threading.Lock()
        self.secret = secrets.token_bytes(32)
        self.users = {}            # id -> account
        self.tokens = {}           # bearer token -> user id
        self.resets = {}           # e-mail -> (hash of the reset token, expiry)
        self.social = {}           # social token issued here -> (provider, e-mail, name)
        self.next_id = 1

    # region accounts

    @staticmethod
    def hash_password(password, salt=None):
        salt = salt or secrets.token_hex(16)
        digest = hashlib.pbkdf2_hmac("sha256", password.encode(), salt.encode(), 100_000).hex()
        return salt + "$" + digest

    def password_matches(self, user, password):
        stored = user.get("password")
        if not stored or password is None:
            return False
        return hmac.compare_digest(stored, self.hash_password(password, stored.split("$")[0]))

    def by_email(self, email):
        email = (email or "").strip().lower()
        return next((u for u in self.users.values() if u["email"] == email), None)

    def new_user(self, **fields):
        user = {"id": self.next_id, "first_name": None, "last_name": None, "email": None,
                "password": None, "is_guest": False, "guest_name": None, "android_id": None,
                "verified": False, "credentials": [], "fcm_token": None}
        user.update(fields)
        self.next_id += 1
        self.users[user["id"]] = user
        return user

    def issue_token(self, user):
        token = secrets.token_urlsafe(32)
        self.tokens[token] = user["id"]
        return token

    def delete(self, user):
        self.users.pop(user["id"], None)
        for token in [t for t, uid in self.tokens.items() if uid == user["id"]]:
            del self.tokens[token]

    def user_json(self, user):
        name = " ".join(p for p in (user["first_name"], user["last_name"]) if p) or None
        return {"id": user["id"], "first_name": user["first_name"], "last_name": user["last_name"],
                "name": name, "email": user["email"], "guest_name": user["guest_name"],
                "is_guest": user["is_guest"],
                "verification_required": not user["is_guest"] and not user["verified"],
                "credentials": user["credentials"]}

    def user_status(self, user):
        # Purchases are never verified here, so every account is unpaid: it owns the entitlements
        # that are free and none of the premium ones.
        entitlements = self.catalogue["iap"]["entitlements"]
        return {"is_premium": False, "purchase": None, "subscription": None,
                "user_entitlements": [e["key"] for e in entitlements if not e["is_premium"]],
                "entitlements": entitlements}

    def sign_in(self, user, new_user=None, token=None):
        return {"user": self.user_json(user), "new_user": new_user,
                "token": token or self.issue_token(user), "user_status": self.user_status(user)}

    def signed_in(self, user):
        return {"user": self.user_json(user), "user_status": self.user_status(user)}

    def verification_link(self, user):
        expires = str(int(time.time()) + LINK_LIFETIME)
        email_hash = hashlib.sha1(user["email"].encode()).hexdigest()
        signature = self.sign(f"{user['id']}/{email_hash}/{expires}")
        link = f"{self.base_url}email/verify/{user['id']}/{email_hash}?expires={expires}&signature={signature}"
        self.send_mail(user["email"], "Verify your e-mail address", link)

    def sign(self, text):
        return hmac.new(self.secret, text.encode(), hashlib.sha256).hexdigest()

    @staticmethod
    def send_mail(to, subject, link):
        # No mail leaves this machine: the message is written to the log.
        print(f"mail to {to}: {subject}: {link}", file=sys.stderr, flush=True)

    def social_identity(self, provider, token):
        identity = self.social.get(token)
        if provider not in ("google", "facebook") or identity is None or identity[0] != provider:
            raise ApiError(401, "invalid_social_token", "The sign-in token is not valid.")
        return identity

    @staticmethod
    def require(body, *names):
        missing = {n: f"The {n.replace('_', ' ')} field is required."
                   for n in names if not str(body.get(n) or "").strip()}
        if missing:
            raise invalid(**missing)

    def check_new_account(self, body):
        self.require(body, "email", "password")
        errors = {}
        if not EMAIL.match(body["email"].strip()):
            errors["email"] = "The email must be a valid email address."
        elif self.by_email(body["email"]):
            errors["email"] = "The email has already been taken."
        if len(body["password"]) < 8:
            errors["password"] = "The password must be at least 8 characters."
        if errors:
            raise invalid(**errors)

    # endregion

    # region endpoints (each takes the request and returns the data of the reply)

    def register(self, req):
        body = req.body
        self.require(body, "first_name", "last_name")
        self.check_new_account(body)
        email = body["email"].strip().lower()
        user = self.new_user(first_name=body["first_name"].strip(), last_name=body["last_name"].strip(),
                             email=email, password=self.hash_password(body["password"]),
                             credentials=[{"type": "email", "identifier": email}])
        self.verification_link(user)
        return self.sign_in(user, new_user=True)

    def login(self, req):
        self.require(req.body, "email", "password")
        user = self.by_email(req.body["email"])
        if user is None or not self.password_matches(user, req.body["password"]):
            raise ApiError(401, "invalid_credentials", "These credentials do not match our records.")
        return self.sign_in(user, new_user=False)

    def guest_login(self, req):
        # The device is known only by the X-Android-ID header; the same device gets its guest back.
        android_id = req.headers.get("X-Android-ID")
        guest = next((u for u in self.users.values()
                      if u["is_guest"] and android_id and u["android_id"] == android_id), None)
        if guest is not None:
            return self.sign_in(guest, new_user=False)
        guest = self.new_user(is_guest=True, android_id=android_id)
        guest["guest_name"] = f"Guest {guest['id']:05d}"
        return self.sign_in(guest, new_user=True)

    def guest_upgrade(self, req):
        guest, body = req.user(), req.body
        if not guest["is_guest"]:
            raise ApiError(403, "not_guest", "Only a guest account can be upgraded.")
        provider, mode = body.get("provider"), body.get("mode")
        if provider == "email" and mode == "register":
            self.check_new_account(body)
            email = body["email"].strip().lower()
            guest.update(email=email, password=self.hash_password(body["password"]), is_guest=False,
                         first_name=body.get("first_name") or None, last_name=body.get("last_name") or None,
                         credentials=[{"type": "email", "identifier": email}])
            self.verification_link(guest)
            return self.sign_in(guest, new_user=False)
        if provider == "email" and mode == "login":
            # Signing in to an existing account leaves the guest account behind.
            self.require(body, "email", "password")
            user = self.by_email(body["email"])
            if user is None or not self.password_matches(user, body["password"]):
                raise ApiError(401, "invalid_credentials", "These credentials do not match our records.")
            self.delete(guest)
            return self.sign_in(user, new_user=False)
        if provider in ("google", "facebook"):
            _, email, name = self.social_identity(provider, body.get("token"))
            linked = self.linked_account(provider, email)
            if linked is not None:
                self.delete(guest)
                return self.sign_in(linked, new_user=False)
            guest.update(is_guest=False, email=email, verified=True, first_name=name,
                         credentials=[{"type": provider, "identifier": email}])
            return self.sign_in(guest, new_user=False)
        raise invalid(provider="The provider or mode is not supported.")

    def linked_account(self, provider, email):
        return next((u for u in self.users.values()
                     if {"type": provider, "identifier": email} in u["credentials"]), None)

    def social_login(self, req):
        provider, token = req.body.get("provider"), req.body.get("token")
        _, email, name = self.social_identity(provider, token)
        user = self.linked_account(provider, email)
        if user is not None:
            return self.sign_in(user, new_user=False)
        user = self.by_email(email)
        if user is None:
            user = self.new_user(email=email, first_name=name, verified=True)
            new_user = True
        else:
            new_user = False
        user["verified"] = True
        user["credentials"].append({"type": provider, "identifier": email})
        return self.sign_in(user, new_user=new_user)

    def social_token(self, req):
        # Stands in for the Google or Facebook sign-in screen: it vouches for the given address.
        provider, email = req.body.get("provider"), (req.body.get("email") or "").strip().lower()
        if provider not in ("google", "facebook") or not EMAIL.match(email):
            raise invalid(provider="A provider (google or facebook) and an email are required.")
        token = secrets.token_urlsafe(24)
        self.social[token] = (provider, email, req.body.get("name"))
        return {"token": token}

    def me(self, req):
        return self.signed_in(req.user())

    def logout(self, req):
        req.user()
        del self.tokens[req.token]
        return None

    def delete_user(self, req):
        self.delete(req.user())
        return None

    def update_info(self, req):
        user = req.user()
        self.require(req.body, "first_name", "last_name")
        user.update(first_name=req.body["first_name"].strip(), last_name=req.body["last_name"].strip())
        return self.signed_in(user)

    def change_password(self, req):
        user = req.user()
        self.require(req.body, "current_password", "new_password")
        if not self.password_matches(user, req.body["current_password"]):
            raise invalid(current_password="The current password is incorrect.")
        if len(req.body["new_password"]) < 8:
            raise invalid(new_password="The new password must be at least 8 characters.")
        user["password"] = self.hash_password(req.body["new_password"])
        # Other sessions end; the one that changed the password stays.
        for token in [t for t, uid in self.tokens.items() if uid == user["id"] and t != req.token]:
            del self.tokens[token]
        return None

    def verify_email(self, req, user_id, email_hash):
        expires, signature = req.query.get("expires"), req.query.get("signature")
        user = self.users.get(int(user_id)) if user_id.isdigit() else None
        valid = (user is not None and user["email"] and expires and signature
                 and hmac.compare_digest(signature, self.sign(f"{user_id}/{email_hash}/{expires}"))
                 and hmac.compare_digest(email_hash, hashlib.sha1(user["email"].encode()).hexdigest()))
        if not valid:
            raise ApiError(403, "invalid_signature", "The verification link is not valid.")
        if not expires.isdigit() or int(expires) < time.time():
            raise ApiError(403, "link_expired", "The verification link has expired.")
        user["verified"] = True
        return self.sign_in(user, new_user=False)

    def resend_verification(self, req):
        self.require(req.body, "email")
        user = self.by_email(req.body["email"])
        if user is None:
            raise invalid(email="We can't find a user with that email address.")
        if user["verified"]:
            raise ApiError(422, "already_verified", "The email address is already verified.")
        self.verification_link(user)
        return None

    def forgot_password(self, req):
        self.require(req.body, "email")
        user = self.by_email(req.body["email"])
        if user is None or user["password"] is None:
            raise invalid(email="We can't find a user with that email address.")
        token = secrets.token_urlsafe(32)
        self.resets[user["email"]] = (hashlib.sha256(token.encode()).hexdigest(), time.time() + LINK_LIFETIME)
        self.send_mail(user["email"], "Reset your password",
                       f"{self.base_url}reset-password/{token}?email={quote(user['email'])}")
        return None

    def reset_password(self, req):
        body = req.body
        self.require(body, "token", "email", "password")
        user = self.by_email(body["email"])
        stored = self.resets.get(user["email"]) if user else None
        if (stored is None or stored[1] < time.time() or not hmac.compare_digest(
                stored[0], hashlib.sha256(body["token"].encode()).hexdigest())):
            raise invalid(email="This password reset token is invalid.")
        if body["password"] != body.get("password_confirmation"):
            raise invalid(password="The password confirmation does not match.")
        if len(body["password"]) < 8:
            raise invalid(password="The password must be at least 8 characters.")
        user["password"] = self.hash_password(body["password"])
        del self.resets[user["email"]]
        for token in [t for t, uid in self.tokens.items() if uid == user["id"]]:
            del self.tokens[token]
        return None

    def update_fcm_token(self, req):
        self.require(req.body, "fcm_token")
        user = req.user()
        user["fcm_token"] = req.body["fcm_token"]
        print(f"push token of {user['email']}: {user['fcm_token']}", file=sys.stderr, flush=True)
        return None

    def config(self, req):
        return self.catalogue["config"]

    def core_data(self, req):
        return self.catalogue["core_data"]

    def core_resource(self, req):
        return self.catalogue["resources"]

    def iap_options(self, req):
        iap = self.catalogue["iap"]
        return {"subscription_plans": iap["subscription_plans"], "in_app_products": iap["in_app_products"],
                "user_status": self.user_status(req.user()), "iap": iap["info"]}

    def iap_offers(self, req):
        req.user()
        # No purchase is ever verified here, so no offer has been used.
        iap = self.catalogue["iap"]
        return {"subscription_offers": [dict(o, used=False) for o in iap["subscription_offers"]],
                "in_app_offers": [dict(o, used=False) for o in iap["in_app_offers"]]}

    def iap_promotions(self, req):
        req.user()
        today = datetime.date.today().isoformat()
        codes = {c["code"]: c for c in self.catalogue["iap"]["promo_codes"]}
        promotions = []
        for promotion in self.catalogue["iap"]["promotions"]:
            code = codes.get(promotion.get("promo_code"))
            if promotion.get("promo_code") and (code is None or code["expires_at"] < today):
                continue
            promotions.append(dict(promotion, promo_code=self.promo_code_json(code) if code else None))
        return {"promotions": promotions}

    def promo_code(self, req):
        req.user()
        self.require(req.body, "code")
        wanted = req.body["code"].strip().upper()
        code = next((c for c in self.catalogue["iap"]["promo_codes"] if c["code"].upper() == wanted), None)
        if code is None or code["expires_at"] < datetime.date.today().isoformat():
            raise ApiError(422, "invalid_promo_code", "This promo code is not valid.",
                           [{"name": "code", "message": "This promo code is not valid."}])
        return code

    @staticmethod
    def promo_code_json(code):
        return {k: code[k] for k in ("code", "preview", "in_app_offers", "subscription_offers")}

    def iap_validate_promo(self, req):
        return self.promo_code_json(self.promo_code(req))

    def iap_redeem_promo(self, req):
        code = self.promo_code(req)
        # A discount code lowers a price at purchase; there is nothing to redeem on its own.
        raise ApiError(422, "promo_not_redeemable", f"The code {code['code']} applies at purchase.")

    def iap_verify_purchase(self, req):
        # Stand-in for purchase verification: no purchase is ever confirmed, the account stays unpaid.
        req.user()
        self.require(req.body, "sku", "purchase_token")
        raise ApiError(402, "purchase_not_verified", "The purchase could not be verified.")

    def play_products(self, req):
        """Stands in for Google Play's product details: the products, base plans and offers that the
        paywall catalogue names, priced from the catalogue's play_store block, in Play's JSON form."""
        iap, play = self.catalogue["iap"], self.catalogue["play_store"]
        currency = play["currency"]

        def phase(price_micros, period, cycles, recurrence):
            return {"priceAmountMicros": price_micros, "priceCurrencyCode": currency,
                    "formattedPrice": f"{price_micros / 1000000:.2f} {currency}", "billingPeriod": period,
                    "billingCycleCount": cycles, "recurrenceMode": recurrence}

        def names(item, name):
            return {"title": f"{name} (TaldaTec)", "name": name,
                    "description": item.get("localized_description") or ""}

        promo_offers = [o for c in iap["promo_codes"] for o in c["subscription_offers"]]
        products = []
        for plan in iap["subscription_plans"]:
            details = []
            for term in plan["terms"]:
                price = play["prices"][term["play_store_id"]]
                base = phase(price["price_micros"], price["period"], 0, 1)  # infinite recurring
                details.append({"basePlanId": term["play_store_id"], "offerIdToken": f"{term['play_store_id']}-token",
                                "offerTags": [], "pricingPhases": [base]})
                for offer in iap["subscription_offers"] + promo_offers:
                    if offer["term"]["play_store_id"] == term["play_store_id"]:
                        phases = [phase(p["price_micros"], p["period"], p["cycles"], 2)  # finite recurring
                                  for p in play["offers"][offer["play_store_offer_id"]]]
                        details.append({"basePlanId": term["play_store_id"], "offerId": offer["play_store_offer_id"],
                                        "offerIdToken": f"{offer['play_store_offer_id']}-token",
                                        "offerTags": offer["tags"], "pricingPhases": phases + [base]})
            products.append(dict(productId=plan["play_store_id"], type="subs", subscriptionOfferDetails=details,
                                 **names(plan, plan["code"].capitalize())))
        for product in iap["in_app_products"] + [o["offer_product"] for o in iap["in_app_offers"]]:
            price = play["prices"][product["play_store_id"]]["price_micros"]
            products.append(dict(productId=product["play_store_id"], type="inapp",
                                 oneTimePurchaseOfferDetails={"priceAmountMicros": price, "priceCurrencyCode": currency,
                                                              "formattedPrice": f"{price / 1000000:.2f} {currency}"},
                                 **names(product, product["localized_name"])))
        return {"products": products}

    def recipients_template(self, req):
        req.user()
        template = self.catalogue["recipients_template"]
        return Binary(xlsx(template["sheet"], template["columns"]),
                      "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                      "recipients-template.xlsx")

    # endregion


class Binary:
    """A reply that is a file rather than JSON."""

    def __init__(self, data, content_type, file_name):
        self.data, self.content_type, self.file_name = data, content_type, file_name


def xlsx(sheet, columns):
    """A workbook of one sheet whose first row holds the given column titles."""
    def esc(text):
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    cells = "".join(f'<c r="{chr(65 + i)}1" t="inlineStr"><is><t>{esc(c)}</t></is></c>'
                    for i, c in enumerate(columns))
    ns = 'xmlns="http://schemas.openxmlformats.org/spreadsheetml/2006/main"'
    rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
    parts = {
        "[Content_Types].xml":
            '<?xml version="1.0" encoding="UTF-8"?><Types xmlns="http://schemas.openxmlformats.org/package/2006/content-types">'
            '<Default Extension="rels" ContentType="application/vnd.openxmlformats-package.relationships+xml"/>'
            '<Default Extension="xml" ContentType="application/xml"/>'
            '<Override PartName="/xl/workbook.xml" ContentType="application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"/>'
            '<Override PartName="/xl/worksheets/sheet1.xml" ContentType="application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"/>'
            '</Types>',
        "_rels/.rels":
            '<?xml version="1.0" encoding="UTF-8"?><Relationships xmlns="http://schemas.openxmlformats.org/package/2006/relationships">'
            f'<Relationship Id="rId1" Type="{rel}/officeDocument" Target="xl/workbook.xml"/></Relationships>',
        "xl/workbook.xml":
            f'<?xml version="1.0" encoding="UTF-8"?><workbook {ns} xmlns:r="{rel}">'
            f'<sheets><sheet name="{esc(sheet)}" sheetId="1" r:id="rId1"/></sheets></workbook>',
        "xl/_rels/workbook.xml.rels":
            '<?xml version="1.0" encoding="UTF-8"?><Relationships xmlns="http://schemas.openxmlformats.org/package/2006/relationships">'
            f'<Relationship Id="rId1" Type="{rel}/worksheet" Target="worksheets/sheet1.xml"/></Relationships>',
        "xl/worksheets/sheet1.xml":
            f'<?xml version="1.0" encoding="UTF-8"?><worksheet {ns}><sheetData><row r="1">{cells}</row></sheetData></worksheet>',
    }
    out = io.BytesIO()
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
        for name, text in parts.items():
            z.writestr(name, text)
    return out.getvalue()


ROUTES = [
    ("POST", "api/register", Server.register),
    ("POST", "api/login", Server.login),
    ("POST", "api/guest-login", Server.guest_login),
    ("POST", "api/guest-upgrade", Server.guest_upgrade),
    ("POST", "api/social-login", Server.social_login),
    ("POST", "stub/social-token", Server.social_token),
    ("GET", "api/me", Server.me),
    ("POST", "api/logout", Server.logout),
    ("POST", "api/delete-user", Server.delete_user),
    ("POST", "api/update-info", Server.update_info),
    ("POST", "api/change-password", Server.change_password),
    ("GET", r"email/verify/(\d+)/([0-9a-f]+)", Server.verify_email),
    ("POST", "api/resend-verification-email", Server.resend_verification),
    ("POST", "api/forgot-password", Server.forgot_password),
    ("POST", "api/reset-password", Server.reset_password),
    ("POST", "api/update-fcm-token", Server.update_fcm_token),
    ("GET", "api/config", Server.config),
    ("GET", "api/core-data/data", Server.core_data),
    ("GET", "api/core-data/resource", Server.core_resource),
    ("GET", "api/iap/options", Server.iap_options),
    ("GET", "api/iap/offers", Server.iap_offers),
    ("GET", "api/iap/promotions", Server.iap_promotions),
    ("POST", "api/iap/validate-promo", Server.iap_validate_promo),
    ("POST", "api/iap/redeem-promo", Server.iap_redeem_promo),
    ("POST", "api/iap/verify-purchase", Server.iap_verify_purchase),
    ("POST", "api/iap/subscribe", Server.iap_verify_purchase),
    ("POST", "api/iap/purchase", Server.iap_verify_purchase),
    ("GET", "api/recipients/template/auth", Server.recipients_template),
    ("GET", "stub/play-products", Server.play_products),
]
BARE = {Server.core_data, Server.core_resource, Server.play_products}  # replied without the ApiResponse envelope


class Request:
    def __init__(self, server, headers, body, query):
        self.server, self.headers, self.body, self.query = server, headers, body, query
        auth = headers.get("Authorization") or ""
        self.token = auth[7:].strip() if auth.startswith("Bearer ") else None

    def user(self):
        """The account of the bearer token, or a 401 the app reads as a refused token."""
        if not self.token:
            raise ApiError(401, "token_missing", "Unauthenticated.")
        user_id = self.server.tokens.get(self.token)
        if user_id is None or user_id not in self.server.users:
            raise ApiError(401, "token_invalid", "Unauthenticated.")
        return self.server.users[user_id]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "TaldaTecStandIn/1"

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def handle_request(self, method):
        state = self.server.state
        url = urlsplit(self.path)
        path = url.path.strip("/")
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            try:
                body = json.loads(raw) if raw.strip() else {}
            except ValueError:
                raise ApiError(400, "bad_request", "The body is not JSON.")
            if not isinstance(body, dict):
                raise ApiError(400, "bad_request", "The body must be a JSON object.")
            for route_method, pattern, endpoint in ROUTES:
                match = re.fullmatch(pattern, path)
                if match and route_method == method:
                    break
            else:
                raise ApiError(404, "not_found", "No such endpoint.")
            with state.lock:
                data = endpoint(state, Request(state, self.headers, body, query), *match.groups())
            if isinstance(data, Binary):
                self.reply(200, data.data, data.content_type,
                           {"Content-Disposition": f'attachment; filename="{data.file_name}"'})
            elif endpoint in BARE:
                self.reply_json(200, data)
            else:
                self.reply_json(200, {"success": True, "message": None, "data": data})
        except ApiError as e:
            self.reply_json(e.status, {"success": False, "message": e.message, "code": e.code,
                                       "errors": e.errors})

    def reply_json(self, status, payload):
        self.reply(status, json.dumps(payload).encode(), "application/json")

    def reply(self, status, data, content_type, headers=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        for name, value in (headers or {}).items():
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), file=sys.stderr, flush=True)


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Local stand-in for the app's server.")
    parser.add_argument("--port", type=int, default=8080, help="0 picks a free port")
    parser.add_argument("--data", default=os.path.join(here, "data", "catalogue.json"))
    # The mailed links are on the server's own host, which the app's manifest opens as deep links.
    parser.add_argument("--link-base", default="https://service.example/")
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        catalogue = json.load(f)
    httpd = ThreadingHTTPServer(("localhost", args.port), Handler)
    httpd.daemon_threads = True
    base_url = f"http://localhost:{httpd.server_address[1]}/"
    httpd.state = Server(catalogue, args.link_base)
    print(f"listening on {base_url}", flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
