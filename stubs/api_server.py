#!/usr/bin/env python3
"""Stand-in for the video platform's API server (the app API, base path v2/app/).

The real server can't be had, so this one serves every endpoint that tv.calvera.api calls, computed
from api_data.json beside it and from what happened since start (tokens and app events, in memory).
It stands in for the platform's billing too: every booking is refused as unpaid, so paid videos stay
locked. It also serves the generated media (a WAV tone per video) and images (solid PNGs).

    python3 stubs/api_server.py PORT     (PORT 0: any free port; the first stdout line is "PORT <n>")

Replies are {"result": ...} with 200, or {"error": {"message": ...}} with a 4xx status. The query
parameter "language" ("de" or "en") picks the language of every title and message.
"""
import hashlib
import json
import math
import os
import re
import secrets
import struct
import sys
import threading
import zlib
from datetime import datetime
from functools import lru_cache
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
TEAMS = DATA["teams"]
GAMES = {game["id"]: game for game in DATA["games"]}
SEASONS = {season["id"]: season for season in DATA["seasons"]}
VIDEOS = {video["id"]: video for video in DATA["videos"]}

LOCK = threading.Lock()
TOKENS = {}        # token -> account
EVENTS = []        # app events in the order they arrived


class ApiError(Exception):
    def __init__(self, status, key, **values):
        super().__init__(key)
        self.status, self.key, self.values = status, key, values


def tr(value, lang):
    """A {"de": ..., "en": ...} object in the language asked for; anything else as it is."""
    return value.get(lang, value.get("en")) if isinstance(value, dict) else value


def text(key, lang, **values):
    return tr(DATA["texts"][key], lang).format(**values)


def team_json(h, code):
    return {"shortName": code, "logoUrl": "%s/images/logo-%s.png" % (h.base, code.lower())}


def score_json(h, game):
    date = datetime.fromisoformat(game["date"]).strftime(tr(DATA["texts"]["date"], h.lang))
    return {"current": game["score"], "additionalInfo": date}


def game_json(h, game):
    return {"id": game["id"], "score": score_json(h, game),
            "homeTeam": team_json(h, game["home"]), "guestTeam": team_json(h, game["guest"])}


def game_name(game):
    return "%s – %s" % (TEAMS[game["home"]]["name"], TEAMS[game["guest"]]["name"])


def grouped(h, games, key, title):
    """Games as GamesSections, one per value of key, in the order of first appearance."""
    sections = {}
    for game in games:
        sections.setdefault(key(game), []).append(game_json(h, game))
    return [{"title": title(value), "games": items} for value, items in sections.items()]


def has_rights(video):
    return video["type"] == "free"


def video_json(h, video):
    rights = has_rights(video)
    not_available = tr(video.get("notAvailableText"), h.lang) if rights else None
    watch_url = "%s/watch/%s" % (h.base, video["id"]) if rights and not not_available else None
    return {"id": video["id"], "type": video["type"], "notAvailableText": not_available,
            "watchUrl": watch_url, "previewImage": "%s/images/preview-%s.png" % (h.base, video["id"])}


def checked_video(h, video_id):
    """The video whose stream the caller may get; 404 or 403 otherwise."""
    video = VIDEOS.get(video_id)
    if video is None:
        raise ApiError(404, "videoNotFound")
    if not has_rights(video):
        raise ApiError(403, "noRights")
    if video.get("notAvailableText"):
        raise ApiError(403, "notAvailable")
    return video


def bookable_video(h, video_id):
    if h.account is None:
        raise ApiError(401, "pleaseLogIn")
    video = VIDEOS.get(video_id)
    if video is None:
        raise ApiError(404, "videoNotFound")
    if video["type"] == "free":
        raise ApiError(400, "freeVideo")
    return video


@lru_cache(maxsize=32)
def wav_bytes(video_id, rate=8000, seconds=10):
    """16-bit PCM mono: a sine tone whose pitch depends on the video id."""
    freq = 330 + 55 * (int(hashlib.md5(video_id.encode()).hexdigest(), 16) % 8)
    count = rate * seconds
    samples = struct.pack("<%dh" % count, *(int(12000 * math.sin(2 * math.pi * freq * i / rate)) for i in range(count)))
    header = struct.pack("<4sI4s4sIHHIIHH4sI", b"RIFF", 36 + len(samples), b"WAVE", b"fmt ", 16, 1, 1,
                         rate, rate * 2, 2, 16, b"data", len(samples))
    return header + samples


@lru_cache(maxsize=64)
def png_bytes(name, size=64):
    """A solid square whose colour is derived from the name."""
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF)
    rows = (b"\x00" + hashlib.md5(name.encode()).digest()[:3] * size) * size
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


# --- endpoints: each gets the handler and the path's groups; it returns the result, or None when it
# --- has sent a reply of its own (media, images).

def login(h):
    name, password = str(h.body.get("username", "")), str(h.body.get("password", ""))
    for account in DATA["accounts"]:
        if name.casefold() in (account["email"].casefold(), account["username"].casefold()) \
                and secrets.compare_digest(password, account["password"]):
            token = secrets.token_hex(16)
            with LOCK:
                TOKENS[token] = account
            return {"token": token, "user": {"username": account["username"], "email": account["email"]}}
    raise ApiError(403, "loginFailed")


def logout(h):
    with LOCK:
        TOKENS.pop(h.token, None)
    return {}


def post_event(h):
    if not h.body.get("action"):
        raise ApiError(400, "badRequest")
    event = {"action": h.body["action"], "videoId": h.body.get("videoId"), "token": h.token,
             "user": h.account["email"] if h.account else None, "deviceId": h.headers.get("X-Device-Id"),
             "deviceName": h.headers.get("X-Device-Name"), "time": datetime.now().isoformat(timespec="seconds")}
    with LOCK:
        EVENTS.append(event)
    return {}


def get_events(h):
    with LOCK:
        return list(EVENTS)


def sections(h):
    return [{"title": tr(section["title"], h.lang), "games": [game_json(h, GAMES[i]) for i in section["games"]]}
            for section in DATA["sections"]]


def game_details(h, game_id):
    game = GAMES.get(int(game_id))
    if game is None:
        raise ApiError(404, "gameNotFound")
    def videos(kind):
        return [video_json(h, v) for v in DATA["videos"] if v["game"] == game["id"] and v["kind"] == kind]
    infos = {kind: {"title": text(kind, h.lang), "videos": videos(kind)} for kind in ("live", "vod", "highlights")}
    description = tr(game.get("description"), h.lang) or text(
        "description", h.lang, matchday=game["matchday"], season=SEASONS[game["season"]]["name"])
    partner = DATA["partners"][TEAMS[game["home"]]["partner"]]
    return {"score": score_json(h, game), "homeTeam": team_json(h, game["home"]),
            "guestTeam": team_json(h, game["guest"]),
            "details": {"title": game_name(game), "description": description},
            **{kind: info if info["videos"] else None for kind, info in infos.items()},
            "partner": {"title": text("partnerTitle", h.lang), "name": partner["name"],
                        "adress": {"street": partner["street"], "city": partner["city"]}}}


def search(h):
    phrase = h.query.get("text", "").strip().casefold()
    if len(phrase) < 2:
        raise ApiError(400, "searchTooShort")
    found = [game for game in DATA["games"]
             if any(phrase in name.casefold() for code in (game["home"], game["guest"]) for name in (code, TEAMS[code]["name"]))]
    if not found:
        raise ApiError(404, "noGames")
    found.sort(key=lambda game: (-game["season"], game["date"]))
    return grouped(h, found, lambda game: game["season"],
                   lambda season: text("seasonName", h.lang, season=SEASONS[season]["name"]))


def seasons(h):
    return [{"id": season["id"], "name": text("seasonName", h.lang, season=season["name"])} for season in DATA["seasons"]]


def season_games(h, season_id):
    if int(season_id) not in SEASONS:
        raise ApiError(404, "seasonNotFound")
    games = sorted((g for g in DATA["games"] if g["season"] == int(season_id)), key=lambda g: (g["matchday"], g["date"]))
    return {"plays": grouped(h, games, lambda game: game["matchday"],
                             lambda matchday: text("matchday", h.lang, matchday=matchday))}


def can_book(h, video_id):
    video = bookable_video(h, video_id)
    euros, cents = divmod(video["price"], 100)
    return {"title": text("bookTitle", h.lang),
            "success": text("bookQuestion", h.lang, video=tr(video["title"], h.lang), game=game_name(GAMES[video["game"]]),
                            price=text("price", h.lang, euros=euros, cents=cents))}


def book(h, video_id):
    video = bookable_video(h, video_id)
    raise ApiError(402, "notPaid", video=tr(video["title"], h.lang))


def watch(h, video_id):
    video = checked_video(h, video_id)
    return {"url": "%s/media/%s.wav" % (h.base, video["id"])}


def media(h, video_id):
    h.send_bytes("audio/wav", wav_bytes(checked_video(h, video_id)["id"]))


def image(h, name):
    h.send_bytes("image/png", png_bytes(name))


ROUTES = [
    ("POST", r"login", login), ("POST", r"logout", logout),
    ("POST", r"events", post_event), ("GET", r"events", get_events),
    ("GET", r"sections", sections), ("GET", r"games/(\d+)", game_details), ("GET", r"search", search),
    ("GET", r"seasons", seasons), ("GET", r"seasons/(\d+)/games", season_games),
    ("GET", r"videos/([\w-]+)/canbook", can_book), ("POST", r"videos/([\w-]+)/book", book),
    ("GET", r"watch/([\w-]+)", watch), ("GET", r"media/([\w-]+)\.wav", media),
    ("GET", r"images/([\w.-]+)\.png", image),
]


class Handler(BaseHTTPRequestHandler):
    def log_message(self, format, *args):
        pass

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        url = urlsplit(self.path)
        self.query = {key: values[0] for key, values in parse_qs(url.query).items()}
        self.lang = self.query.get("language") if self.query.get("language") in ("de", "en") else "en"
        self.base = "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1])
        self.token = (self.headers.get("Authorization") or "").removeprefix("Bearer ").strip() or None
        with LOCK:
            self.account = TOKENS.get(self.token)
        try:
            length = int(self.headers.get("Content-Length") or 0)
            try:
                self.body = json.loads(self.rfile.read(length) or b"{}") if length else {}
            except ValueError:
                raise ApiError(400, "badRequest")
            if not isinstance(self.body, dict):
                raise ApiError(400, "badRequest")
            for route_method, pattern, endpoint in ROUTES:
                match = re.fullmatch(pattern, url.path.strip("/"))
                if match and route_method == method:
                    result = endpoint(self, *match.groups())
                    if result is not None:
                        self.send_json(200, {"result": result})
                    return
            raise ApiError(404, "notFound")
        except ApiError as e:
            self.send_json(e.status, {"error": {"message": text(e.key, self.lang, **e.values)}})

    def send_json(self, status, reply):
        body = json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_bytes(self, content_type, body):
        """The whole body, or with a "Range: bytes=start-end" header the part asked for (206)."""
        size, status = len(body), 200
        match = re.fullmatch(r"bytes=(\d*)-(\d*)", (self.headers.get("Range") or "").strip())
        if match and (match[1] or match[2]):
            start = int(match[1]) if match[1] else max(size - int(match[2]), 0)
            end = min(int(match[2]), size - 1) if match[1] and match[2] else size - 1
            if start > end:
                self.send_response(416)
                self.send_header("Content-Range", "bytes */%d" % size)
                self.send_header("Content-Length", "0")
                self.end_headers()
                return
            body, status = body[start:end + 1], 206
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Accept-Ranges", "bytes")
        if status == 206:
            self.send_header("Content-Range", "bytes %d-%d/%d" % (start, end, size))
        self.end_headers()
        self.wfile.write(body)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
