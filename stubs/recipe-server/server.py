#!/usr/bin/env python3
"""Stand-in for the recipe server, which can't be had here: serves on this machine
GET /recipes?category_id=C&after=R, the recipes of category C whose reference_id is above R
(read from recipes.json beside this file), as a JSON array ascending by reference_id, and
GET /images/NAME, the recipe images in images/. Port: the first argument, default 8089."""
import json, os, sys
from http.server import HTTPServer, SimpleHTTPRequestHandler
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=HERE, **kwargs)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.startswith('/images/'):
            return super().do_GET()
        if url.path != '/recipes':
            return self.send_error(404)
        query = parse_qs(url.query)
        try:
            category, after = int(query['category_id'][0]), int(query.get('after', ['0'])[0])
        except (KeyError, ValueError):
            return self.send_error(400, 'category_id and after must be numbers')
        with open(os.path.join(HERE, 'recipes.json'), encoding='utf-8') as f:
            recipes = [r for r in json.load(f) if r['category_id'] == category and r['reference_id'] > after]
        body = json.dumps(sorted(recipes, key=lambda r: r['reference_id'])).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    HTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler).serve_forever()
